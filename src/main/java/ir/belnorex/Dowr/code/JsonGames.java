/*
 * Holds a fixed catalogue of five games as one JSON array text, so callers read a single string
 * and parse it themselves. No parsing or network work happens here. The class carries no instance
 * state; the only shared state is the one static field, which every reader sees.
 */
package ir.belnorex.Dowr.code;

/**
 * Serves only as a holder for the static catalogue string. It has no constructor logic or methods,
 * so nothing needs to be set up before the field is read.
 */
public class JsonGames {


    /**
     * Each array element is an object with the same eight keys (name, category, url_pic,
     * url_download, url_bazaar, url_googlePlay, url_myket, description), and the text values are
     * in Persian. The array is built by concatenating literals with escaped quotes. Every object
     * ends with a comma except the last, which closes directly before the bracket. When adding a
     * game, put a comma after the previous last object, or the text stops being valid JSON. The
     * field is not final, so any assignment replaces the catalogue for all code that reads it
     * afterwards.
     */
    public static String games_array = "[" +

            "{\"name\": \"بازی دور\"," +
            "\"category\":\"هیجانی\"," +
            "\"url_pic\":\"https://games-portal.example/wp-content/uploads/2024/05/logo02-227x227.png\"," +
            "\"url_download\":\"https://games-portal.example/wp-content/API_Portal/Games/Dowr/dowr.apk\"," +
            "\"url_bazaar\":\"https://cafebazaar.ir/app/ir.belnorex.Dowr\"," +
            "\"url_googlePlay\":\"https://cafebazaar.ir/app/ir.belnorex.Dowr\"," +
            "\"url_myket\":\"https://cafebazaar.ir/app/ir.belnorex.Dowr\"," +
            "\"description\":\"بازی گروهی که باید به سرعت، کلمات را با حرف زدن به هم تیمی هایتان برسانید\"" +
            " }," +

            "{\"name\": \"ریش سیاه\"," +
            "\"category\":\"معمایی\"," +
            "\"url_pic\":\"https://games-portal.example/wp-content/uploads/2024/05/logo_pi-227x227.png\"," +
            "\"url_download\":\"https://games-portal.example/wp-content/API_Portal/Games/Pirate/pirate.apk\"," +
            "\"url_bazaar\":\"https://cafebazaar.ir/app/com.belnorex.pirate\"," +
            "\"url_googlePlay\":\"https://cafebazaar.ir/app/com.belnorex.pirate\"," +
            "\"url_myket\":\"https://cafebazaar.ir/app/com.belnorex.pirate\"," +
            "\"description\":\"در جستجو جنگ گم شده با حل معماها و وجود ناتو پلیس بین المللی\"" +
            " }," +

            "{\"name\": \"جاسوس ساده\"," +
            "\"category\":\"مهارتی\"," +
            "\"url_pic\":\"https://games-portal.example/wp-content/uploads/2024/05/logo_spyfall-227x227.png\"," +
            "\"url_download\":\"https://games-portal.example/wp-content/API_Portal/Games/SpyFall/spyFall.apk\"," +
            "\"url_bazaar\":\"https://cafebazaar.ir/app/com.belnorex.spyFall\"," +
            "\"url_googlePlay\":\"https://cafebazaar.ir/app/com.belnorex.spyFall\"," +
            "\"url_myket\":\"https://cafebazaar.ir/app/com.belnorex.spyFall\"," +
            "\"description\":\"همه یک از مکان خبر دارند جز یک نفر که آن جاسوس است و باید پیداش کنید!\"" +
            " }," +

            "{\"name\": \"جاسوس پیشرفته\"," +
            "\"category\":\"مهارتی\"," +
            "\"url_pic\":\"https://games-portal.example/wp-content/uploads/2024/05/Logo-3-B-227x227.png\"," +
            "\"url_download\":\"https://games-portal.example/wp-content/API_Portal/Games/SpyFall/spyFallPro.apk\"," +
            "\"url_bazaar\":\"https://cafebazaar.ir/app/ir.belnorex.spyFallPro\"," +
            "\"url_googlePlay\":\"https://cafebazaar.ir/app/ir.belnorex.spyFallPro\"," +
            "\"url_myket\":\"https://cafebazaar.ir/app/ir.belnorex.spyFallPro\"," +
            "\"description\":\"همان بازی جاسوس + داشتن رهنما و نقش های جوکر و کلانتر\"" +
            " }," +

                    "{\"name\": \"بازی چشمک\"," +
                    "\"category\":\"مسابقه ای\"," +
                    "\"url_pic\":\"https://games-portal.example/wp-content/uploads/2024/05/wink_game-227x227.png\"," +
                    "\"url_download\":\"https://games-portal.example/wp-content/API_Portal/Games/Wink/wink.apk\"," +
                    "\"url_bazaar\":\"https://cafebazaar.ir/app/com.simurgh.wink\"," +
                    "\"url_googlePlay\":\"https://cafebazaar.ir/app/com.simurgh.wink\"," +
                    "\"url_myket\":\"https://cafebazaar.ir/app/com.simurgh.wink\"," +
                    "\"description\":\"همه دور هم جمع می شوند و یک نفر که قاتل با چشمک باید بازیکنان بندازه بیرون\"" +
                    " }" +

            "]";
}
