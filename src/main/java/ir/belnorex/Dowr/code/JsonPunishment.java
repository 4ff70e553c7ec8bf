package ir.belnorex.Dowr.code;

/**
 * Holds the punishment presets as JSON text. punishment_array lists the kinds a player can pick on
 * the config screens: each "name" is the name of the list below that the game screens draw the
 * loser's punishment from, and "comment" is the hint shown for it. The other arrays are those
 * lists, objects with one string key, "name".
 */
public class JsonPunishment {

    public static String punishment_array = "[" +
            "{\"name\": \"funn_punishment_array\",\"comment\":\"مجازات خنده دار\"}," +
            "{\"name\": \"service_punishment_array\",\"comment\":\"مجازات خدماتی\"}," +
            "{\"name\": \"body_punishment_array\",\"comment\":\"مجازات ورزشی\"}" +
            "]";

    public static String funn_punishment_array = "[" +
            "{\"name\": \"با صدای مرغ یک آهنگ بخوان\"}," +
            "{\"name\": \"یک دقیقه مثل ربات حرف بزن\"}," +
            "{\"name\": \"ادای یک حیوان را دربیاور تا بقیه حدس بزنند\"}," +
            "{\"name\": \"با لهجه یک شهر دیگر خودت را معرفی کن\"}," +
            "{\"name\": \"یک جوک تعریف کن تا همه بخندند\"}" +
            "]";

    public static String service_punishment_array = "[" +
            "{\"name\": \"برای همه چای بریز\"}," +
            "{\"name\": \"ظرف ها را بشور\"}," +
            "{\"name\": \"برای بقیه میوه پوست بکن\"}," +
            "{\"name\": \"تا آخر شب برای همه آب بیاور\"}," +
            "{\"name\": \"اتاق را مرتب کن\"}" +
            "]";

    public static String body_punishment_array = "[" +
            "{\"name\": \"ده بار شنا برو\"}," +
            "{\"name\": \"بیست بار دراز و نشست برو\"}," +
            "{\"name\": \"یک دقیقه روی یک پا بایست\"}," +
            "{\"name\": \"پانزده بار اسکات برو\"}," +
            "{\"name\": \"سی ثانیه پلانک بگیر\"}" +
            "]";
}
