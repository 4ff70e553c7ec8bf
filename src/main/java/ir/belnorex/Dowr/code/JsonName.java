/*
 * Holds the game's word lists as string constants, each written as a JSON-style array of objects.
 * Most lists pair a word under "name" with a one-word hint under "help"; one list instead pairs a
 * group name with a hex color. Fields ending in _en hold English entries and the others hold
 * Persian-script entries, grouped by topic: jobs, places, things, food and a mixed set. There are
 * no methods or instance state: every list is a public static field read directly, and only the
 * two food lists are final, so any other code can reassign the rest at runtime.
 */
package ir.belnorex.Dowr.code;

public class JsonName {

    /**
     * Each entry names an occupation with a hint naming its activity, for example "Teacher" with
     * Educating. Names keep their exact casing, including the lowercase "developer", so an exact
     * string match has to use that casing.
     */
    public static String job_en_array = "[{\"name\": \"Teacher\",\"help\":Educating},{\"name\": \"Doctor\",\"help\":Healing},{\"name\": \"Chef\",\"help\":Cooking},{\"name\": \"Engineer\",\"help\":Building},{\"name\": \"Architect\",\"help\":Designing},{\"name\": \"Writer\",\"help\":Communicating},{\"name\": \"Pilot\",\"help\":Flying},{\"name\": \"Actor\",\"help\":Performing},{\"name\": \"Artist\",\"help\":Creating},{\"name\": \"Musician\",\"help\":Performing},{\"name\": \"Salesperson\",\"help\":Selling},{\"name\": \"Electrician\",\"help\":Wiring},{\"name\": \"Plumber\",\"help\":Plumbing},{\"name\": \"Mechanic\",\"help\":Repairing},{\"name\": \"Nurse\",\"help\":Caring},{\"name\": \"Dentist\",\"help\":Teeth},{\"name\": \"Police\",\"help\":Protecting},{\"name\": \"Firefighter\",\"help\":Saving},{\"name\": \"Psychologist\",\"help\":Counseling},{\"name\": \"Librarian\",\"help\":Organizing},{\"name\": \"developer\",\"help\":code}]";
    /**
     * Mixes named landmarks with generic places, each hinted by one word, such as "Burj Khalifa"
     * with Skyscraper. "Niagara Falls" appears twice with the same hint, so the number of distinct
     * names is smaller than the number of entries.
     */
    public static String place_en_array = "[{\"name\": \"Freedom Tower\",\"help\":Tower},{\"name\": \"Niagara Falls\",\"help\":Waterfall},{\"name\": \"Colosseum\",\"help\":Gladiator},{\"name\": \"Niagara Falls\",\"help\":Waterfall},{\"name\": \"Mount Everest\",\"help\":Summit},{\"name\": \"Pottery Village\",\"help\":Market},{\"name\": \"Burj Khalifa\",\"help\":Skyscraper},{\"name\": \"Eiffel Tower:\",\"help\":Tower},{\"name\": \"Taj Mahal\",\"help\":Love},{\"name\": \"Mirror Square\",\"help\":Square},{\"name\": \"Tower Bridge\",\"help\":Bridge},{\"name\": \"Blue Bowl\",\"help\":Lake},{\"name\": \"Red Square\",\"help\":History},{\"name\": \"Zoo\",\"help\":Animal},{\"name\": \"Waterfall\",\"help\":Water},{\"name\": \"Bridge\",\"help\":way},{\"name\": \"Beach\",\"help\":Water},{\"name\": \"Square\",\"help\":circle},{\"name\": \"Tower\",\"help\":up},{\"name\": \"Park\",\"help\":green},{\"name\": \"Tower London\",\"help\":History}]";
    /**
     * Household and personal objects, each paired with a purpose hint. A hint does not single out
     * one entry: Phone, Laptop and Tablet all carry Portable.
     */
    public static String thinghs_en_array = "[{\"name\": \"Phone\",\"help\":Portable},{\"name\": \"Television\",\"help\":Entertainment},{\"name\": \"Car\",\"help\":Transportation},{\"name\": \"Watch\",\"help\":Timekeeping},{\"name\": \"Laptop\",\"help\":Portable},{\"name\": \"Bicycle\",\"help\":Exercise},{\"name\": \"Camera\",\"help\":Capturing},{\"name\": \"Speaker\",\"help\":Audio},{\"name\": \"Backpack\",\"help\":Storage},{\"name\": \"Calculator\",\"help\":Mathematical},{\"name\": \"Desk\",\"help\":Workstation},{\"name\": \"Fan\",\"help\":Cooling},{\"name\": \"Printer\",\"help\":Printing},{\"name\": \"Microwave\",\"help\":Heating},{\"name\": \"Blender\",\"help\":Mixing},{\"name\": \"Oven\",\"help\":Baking},{\"name\": \"Guitar\",\"help\":Musical},{\"name\": \"Chair\",\"help\":Seating},{\"name\": \"Keyboard\",\"help\":Typing},{\"name\": \"Tablet\",\"help\":Portable},{\"name\": \"Router\",\"help\":Connectivity}]";
    /**
     * Holds espionage-themed words despite the general field name. "Sabotage" appears twice with
     * different hints, Damage and Undermine, so a name alone does not identify one entry.
     * "Intelligence " keeps its trailing space inside the name string, which matters for any exact
     * comparison.
     */
    public  static String every_en_array = "[{\"name\": \"Intelligence \",\"help\":Information},{\"name\": \"Disguise\",\"help\":Mask},{\"name\": \"Infiltrate\",\"help\":Blend},{\"name\": \"Espionage\",\"help\":Surveillance},{\"name\": \"Deception\",\"help\":Trick},{\"name\": \"Sabotage\",\"help\":Damage},{\"name\": \"Agent\",\"help\":Undercover},{\"name\": \"Encryption\",\"help\":Code},{\"name\": \"Covert\",\"help\":Secret},{\"name\": \"Interrogation\",\"help\":Questioning},{\"name\": \"Sleuth\",\"help\":Detective},{\"name\": \"Saboteur\",\"help\":Wrecker},{\"name\": \"Spying\",\"help\":Sneak},{\"name\": \"Concealment\",\"help\":Hide},{\"name\": \"Stealth\",\"help\":Quiet},{\"name\": \"Cover\",\"help\":Camouflage},{\"name\": \"Intrigue\",\"help\":Plot},{\"name\": \"Mole\",\"help\":Spy},{\"name\": \"Coercion\",\"help\":Force},{\"name\": \"Undercover\",\"help\":Secret},{\"name\": \"Sabotage\",\"help\":Undermine}]";
    /**
     * One of the two final lists, so it cannot be reassigned. Hints describe taste or texture and
     * some repeat across entries: Tacos and Curry both have Spicy, and Lobster and Tiramisu both
     * have Decadent.
     */
    public static final String food_en_array = "[{\"name\": \"Apple\",\"help\":Crunchy},{\"name\": \"Pizza\",\"help\":Cheesy},{\"name\": \"Sushi\",\"help\":Raw},{\"name\": \"Steak\",\"help\":Juicy},{\"name\": \"Ice cream\",\"help\":Sweet},{\"name\": \"Lobster\",\"help\":Decadent},{\"name\": \"Tacos\",\"help\":Spicy},{\"name\": \"chicken\",\"help\":Crispy},{\"name\": \"Chocolate\",\"help\":Rich},{\"name\": \"Avocado\",\"help\":Creamy},{\"name\": \"Bacon\",\"help\":Savory},{\"name\": \"Fajitas\",\"help\":Smoky},{\"name\": \"Lasagna\",\"help\":Meaty},{\"name\": \"Blueberries\",\"help\":Tart},{\"name\": \"Curry\",\"help\":Spicy},{\"name\": \"Croissant\",\"help\":Flaky},{\"name\": \"Tiramisu\",\"help\":Decadent},{\"name\": \"Pancakes\",\"help\":Fluffy},{\"name\": \"Tuna\",\"help\":Meaty},{\"name\": \"Ramen\",\"help\":Umami},{\"name\": \"Donut\",\"help\":Sweet}]";
    /**
     * Persian-script counterpart of the place list, with no _en suffix. Several entries share the
     * same hint text, so a hint here does not identify one place either.
     */
    public  static String place_array="[{\"name\": \"رستوران\",\"help\":خوردن},{\"name\": \"اقیانوس\",\"help\":نهنگ},{\"name\": \"کافه\",\"help\":قهوه},{\"name\": \"باغسرا\",\"help\":گل},{\"name\": \"جنگل آمازون\",\"help\":زرافه},{\"name\": \"صحرا\",\"help\":شن},{\"name\": \"شمال\",\"help\":بالا},{\"name\": \"برج میلاد\",\"help\":تهران},{\"name\": \"حمام\",\"help\":اواز},{\"name\": \"اتاق خواب\",\"help\":تخت},{\"name\": \"فرودگاه\",\"help\":چمدان},{\"name\": \"ایستگاه\",\"help\":ایستادن},{\"name\": \"اشپزخانه\",\"help\":قاشق},{\"name\": \"دستشویی\",\"help\":آب},{\"name\": \"شهربازی\",\"help\":کودک},{\"name\": \"اصفهان\",\"help\":گز},{\"name\": \"کیش\",\"help\":قیمتی},{\"name\": \"بندر\",\"help\":ماهی},{\"name\": \"قشم\",\"help\":دورافتاده},{\"name\": \"ساحل\",\"help\":آب},{\"name\": \"دریا\",\"help\":آب}]";
    /**
     * Persian-script object list. Some hints join two words with an underscore rather than a
     * space, so each hint still stays one unbroken token. The pair stored for the stew entry also
     * appears in food_array.
     */
    public static String thinghs_array="[{\"name\": \"کرم دست\",\"help\":سفید},{\"name\": \"میز\",\"help\":اداره},{\"name\": \"چنگال\",\"help\":ماکارانی},{\"name\": \"چهارپایه\",\"help\":چهار},{\"name\": \"مانیتور\",\"help\":چشم},{\"name\": \"اسباب بازی\",\"help\":بچه},{\"name\": \"کلت کمری\",\"help\":جنگ},{\"name\": \"آینه\",\"help\":سفیدبرفی},{\"name\": \"موبایل\",\"help\":تکتولوژی},{\"name\": \"قرمه\",\"help\":گوشت},{\"name\": \"فندک\",\"help\":سیگار},{\"name\": \"آسمان\",\"help\":آبی},{\"name\": \"سیم برق\",\"help\":ادیسون},{\"name\": \"دفتر نقاشی\",\"help\":هنرمند},{\"name\": \"یخچال\",\"help\":سفید},{\"name\": \"کمد\",\"help\":لباس},{\"name\": \"قوطی\",\"help\":طوطی},{\"name\": \"شیشه\",\"help\":هشت_شیش},{\"name\": \"اوپن\",\"help\":کوتاه},{\"name\": \"آجر\",\"help\":بنا},{\"name\": \"گچ\",\"help\":سفید}]";
    /**
     * Differs from every other list because each object carries a quoted "color" key holding a
     * #RRGGBB hex string instead of a "help" key. Code reading it must look up "color". For
     * example, the first of its five entries maps to #42A5F5. Each group name is paired with
     * exactly one color.
     */
    public static String group_array="[{\"name\": \"آبی\",\"color\":\"#42A5F5\"},{\"name\": \"قرمز\",\"color\":\"#EF5350\"},{\"name\": \"سبز\",\"color\":\"#66BB6A\"},{\"name\": \"زرد\",\"color\":\"#FFA726\"},{\"name\": \"بنفش\",\"color\":\"#AB47BC\"}]";
    /**
     * The second final list and the Persian-script counterpart of food_en_array. Its stew entry
     * repeats, name and hint alike, an entry in thinghs_array, so the same word can be drawn from
     * either topic.
     */
    public static final String food_array="[{\"name\": \"کوبیده\",\"help\":سماق},{\"name\": \"قیمه\",\"help\":لپه},{\"name\": \"ساندویچ\",\"help\":غذافوری},{\"name\": \"پنیر\",\"help\":سفید},{\"name\": \"کاهو\",\"help\":سیز},{\"name\": \"پاستا\",\"help\":ایتالیا},{\"name\": \"قارچ\",\"help\":جنگل},{\"name\": \"حلوا\",\"help\":سرخاک},{\"name\": \"سالاد\",\"help\":مخلوط},{\"name\": \"قرمه\",\"help\":گوشت},{\"name\": \"میوه\",\"help\":ویتامین},{\"name\": \"گوشت\",\"help\":قرمز},{\"name\": \"مرغ\",\"help\":پاچین},{\"name\": \"ماست چکیده\",\"help\":سفید},{\"name\": \"پفک\",\"help\":ذرت},{\"name\": \"پیتزا\",\"help\":سس},{\"name\": \"سیب زمینی\",\"help\":خاک},{\"name\": \"سیب\",\"help\":ترش},{\"name\": \"بادام\",\"help\":درخت},{\"name\": \"آب جوش\",\"help\":دما},{\"name\": \"گردو\",\"help\":دایره}]";
    /**
     * Persian-script job list. Many of its hint values are the same strings used as hints in
     * thinghs_array, and two entries share the brick-related hint. Underscore-joined hints such as
     * the first entry's keep two words as one token.
     */
    public static  String job_array="[{\"name\": \"پلیس\",\"help\":آبی_قرمز},{\"name\": \"مهندس\",\"help\":اداره},{\"name\": \"کافه من\",\"help\":چای},{\"name\": \"چوب کار\",\"help\":درخت},{\"name\": \"عینک فروش\",\"help\":چشم},{\"name\": \"مربی مهد\",\"help\":بچه},{\"name\": \"پرستار\",\"help\":خون},{\"name\": \"نویسنده\",\"help\":سفیدبرفی},{\"name\": \"فضانورد\",\"help\":تکتولوژی},{\"name\": \"گارسون\",\"help\":گوشت},{\"name\": \"سوپری\",\"help\":سوپ},{\"name\": \"برج ساز\",\"help\":آجر},{\"name\": \"برقکار\",\"help\":ادیسون},{\"name\": \"شاعر\",\"help\":هنرمند},{\"name\": \"یخ فروش\",\"help\":سفید},{\"name\": \"فروشنده\",\"help\":لباس},{\"name\": \"عطاری\",\"help\":نمک},{\"name\": \"بنا\",\"help\":آجر},{\"name\": \"کچ کار\",\"help\":سفید},{\"name\": \"پیمان کار\",\"help\":پیمانه},{\"name\": \"آشپز\",\"help\":نمک}]";
    /**
     * Persian-script mixed list of actions, feelings and everyday ideas. Two entries share the
     * same sound-related hint, and one entry uses its own name as its hint, so the hint can give
     * the answer away directly.
     */
    public static String every_array="[{\"name\": \"سیلی\",\"help\":درد},{\"name\": \"خوابیدن\",\"help\":شب},{\"name\": \"رابطه\",\"help\":ارتباط},{\"name\": \"عشق\",\"help\":قلب},{\"name\": \"استیضاح\",\"help\":ردشدن},{\"name\": \"فریاد\",\"help\":بلند},{\"name\": \"نفرت\",\"help\":تنفر},{\"name\": \"راز\",\"help\":مخفی},{\"name\": \"روح\",\"help\":مرده},{\"name\": \"ترسناک\",\"help\":تاریک},{\"name\": \"خرید\",\"help\":پاساژ},{\"name\": \"لباس\",\"help\":پوشش},{\"name\": \"کچل\",\"help\":مو},{\"name\": \"خیانت\",\"help\":بد},{\"name\": \"آهنگ\",\"help\":صدا},{\"name\": \"موسیقی\",\"help\":صدا},{\"name\": \"ازدواج\",\"help\":حلقه},{\"name\": \"نمره\",\"help\":عدد},{\"name\": \"دروغ\",\"help\":دروغ},{\"name\": \"چشم\",\"help\":دیدن},{\"name\": \"داستان\",\"help\":استوری}]";
}
