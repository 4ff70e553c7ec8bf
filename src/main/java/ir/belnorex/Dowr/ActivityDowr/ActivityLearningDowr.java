/*
 * Shows the game's help text, choosing between two HTML strings built in onCreate according to the
 * "language" preference, with the device language as the default. The chosen string is rendered
 * with Html.fromHtml, so its font colours, p tags and br tags become styled text in tx_learning.
 */
package ir.belnorex.Dowr.ActivityDowr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.library.SSSP;

import java.util.Locale;

public class ActivityLearningDowr extends AppCompatActivity {

    private TextView tx_learning;
   
    /**
     * Persian help text as HTML. The newline characters only aid reading, because Html.fromHtml
     * collapses them like HTML whitespace, and line breaks come from the br and p tags.
     */
    private String tx_fa = "";
    
    /**
     * English help text, written as HTML in the same form as tx_fa.
     */
    private String tx_en = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);

        //text persian
        tx_fa = "\n" +
                "<font color='#dcb766'>+ سلام این بازی دور چطوری؟</font>\n" +
                " \n" +
                " <p> - .سلام در اول بازی به گروه های دو نفره تقسیم بشید و رو به روی هم بشینید.</p>\n" +
                " <br>\n" +
                " <p> .بازی به این شکل خواهد بود که نفر اول یک کلمه را می بیند و باید برای هم تیمی خود توصیفش کند</p>\n" +
                " <br>\n" +
                " <br>\n" +
                " <font color='#EF5350'>+این بازی شبیه پانتومیم؟ </font>\n" +
                " <br>- تا حدودی؛ ولی اینجا شما باید صحبت کنید و با حرف زدن کلمه را برای یار خود توضیح دهید.\n" +
                "\n" +
                " <br>\n" +
                " <br> \n" +
                " <font color='#dcb766'>+خود کلمه رو یعنی بهش بگیم؟</font>\n" +
                " <br>- خود کلمه؛ مترادف کلمه یا حتی ترجمه انگلیسی شو نباید به زبان بیاورید. باید توصیفش کنید.\n" +
                "\n" +
                " <br>\n" +
                " <font color='#41B06E'>+ کی برنده بازی میشه؟</font>\n" +
                " <br>- گروه که کمترین زمان برای توضیح دادن خرج کرده باشه پس یادتون باشه که باید سریع توضیح بدید\n" +
                "\n" +
                " <br>+یعنی به تعداد کلمه که میگیم نیست؟\n" +
                "\n" +
                " <br>- نه چون به هر حال دست داره می چرخه و همه کلمه هارو توضیح میدن پس زمان خیلی مهم البته اگه کلمه را عوض کنید هم ازتون امتیاز کم میشه\n";

        //text english
        tx_en = "\n" +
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


        // Uses the same preference key and device-language default as ActivityConfigDowr, so both
        // screens decide the language the same way.
        String lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        // Only "fa" and "en" set a text. For any other language, tx_learning keeps whatever the
        // layout gives it.
        if (lang.equals("fa")) {
            // The Persian text is set as spannable, and the whole view is made bold. The English
            // branch keeps the default style.
            tx_learning.setText(Html.fromHtml(tx_fa), TextView.BufferType.SPANNABLE);
            tx_learning.setTypeface(null, Typeface.BOLD);
        }else if (lang.equals("en")){
            tx_learning.setText(Html.fromHtml(tx_en));
        }

    }
}
