/*
 * Shows a help page for the single-player mode as HTML text. The page is picked by the language
 * stored in SSSP preferences, which falls back to the device language. Persian and English
 * versions are built inline as HTML strings with colored font tags, and Html.fromHtml turns them
 * into styled text. Only "fa" and "en" are handled. Any other language code leaves the TextView
 * with whatever the layout defines.
 */
package ir.belnorex.Dowr.ActivitySingleDowr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.library.SSSP;

import java.util.Locale;

public class ActivityLearningSDowr extends AppCompatActivity {
    private TextView tx_learning;
    private String tx_fa="", tx_en="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);

        // Persian question-and-answer text. The font tags color each question, and the p and br
        // tags give the spacing once parsed.
        tx_fa="\n" +
                "<font color='#dcb766'>+ سلام این بازی دور انفرادی چطوری؟</font>\n" +
                " \n" +
                " <p> - .سلام چون دیگه مثل دور ساده هم تیمی ندارید می تونید تعدادتون فرد باشه ولی بجای توضیح دادن کلمه باید سوال جواب بدید.</p>\n" +
                " <br>\n" +
                " <p> .و به این شکل که نفر قبلی شما ازتون سوال می پرسه و به سرعت باید جواب بدبد و گوشی ازش بگیرید و باز شما برای نفر بعدی تون سوال بخونید و وقتی جواب داد تیک تایید بزنید و بدید بهش و ...</p>\n" +
                " <br>\n" +
                " <br>\n" +
                " <font color='#EF5350'>+این بازی شبیه دور دو نفره؟ </font>\n" +
                " <br>- تا حدودی؛ ولی اینجا شما باید سوال جواب بدید .\n" +
                "\n" +
                " <br>\n" +
                " <br> \n" +
                " <font color='#dcb766'>+یعنی باید معما حل کنیم؟</font>\n" +
                " <br>- بله باید به سوالی که ازتون پرسیده میشه به سرعت جواب بدبد و گوشی ازش بگیرید .\n" +
                "\n" +
                " <br>\n" +
                " <font color='#41B06E'>+ کی برنده بازی میشه؟</font>\n" +
                " <br>- گروه که کمترین زمان برای جواب دادن خرج کرده باشه پس یادتون باشه که باید سریع توضیح بدید\n" +
                "\n" +
                " <br>+یعنی به تعداد کلمه که میگیم نیست؟\n" +
                "\n" +
                " <br>- نه چون به هر حال دست داره می چرخه و همه کلمه هارو توضیح میدن پس زمان خیلی مهم البته اگه کلمه را عوض کنید هم ازتون امتیاز کم میشه\n";
                // English version of the help, laid out the same way with colored question lines.
                tx_en="\n" +
                "<font color='#dcb766'>+ Hi, how does this دور game work?</font>\n" +
                " \n" +
                " <p> - Hi,at the beginning of the game, split into teams of two and sit facing each other.</p>\n" +
                " <br>\n" +
                " <p> The game is played by one person seeing a word first and having to describe it to their teammate.</p>\n" +
                " <br>\n" +
                " <br>\n" +
                " <font color='#41B06E'>+Is this game like Pictionary?</font>\n" +
                " <br>- To some extent, but here you have to talk and explain the word to yourself by talking.\n" +
                "\n" +
                " <br>\n" +
                " <br> \n" +
                " <font color='#dcb766'>+Do we say the word itself, I mean?</font>\n" +
                " <br>- You should not say the word itself, its synonym, or even its English word. You should describe it.\n" +
                "\n" +
                " <br>\n" +
                " <font color='#EF5350'>+Who wins the game?</font>\n" +
                " <br>- The team that spends the least time explaining. So remember to explain quickly.\n" +
                "\n" +
                " <br>-That is, it is not based on the number of words we say?\n" +
                "\n" +
                " <br>- No, because the hand will rotate anyway and everyone will explain the words, so time is very important. Of course, if you change the word, you also lose points.\n";

        tx_learning = findViewById(R.id.tx_learning);
        SSSP ss = SSSP.getInstance(this);
        // Same preference key and default as the other activities, so this page follows the
        // app-wide language choice.
        String lang = ss.getString("language", Locale.getDefault().getLanguage());

        if (lang.equals("fa")){

            // Persian text is also set bold; the English branch keeps the default typeface.
            tx_learning.setText(Html.fromHtml(tx_fa), TextView.BufferType.SPANNABLE);
            tx_learning.setTypeface(null, Typeface.BOLD);

        }else if (lang.equals("en")){
            tx_learning.setText(Html.fromHtml(tx_en), TextView.BufferType.SPANNABLE);


        }

    }
}
