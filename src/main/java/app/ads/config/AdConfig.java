package app.ads.config;

/**
 * Ad settings shared by the app, with their default values.
 */
public abstract class AdConfig {

    // ── Boards ───────────────────────────────────────────────
    /** The boards' owner and the names of the ten boards that MainActivity loads in turn. */
    public static String boardUser  = "demostudio";
    public static String boardName1 = "demomaker1";
    public static String boardName2 = "demomaker2";

    /**
     * Placeholder strings hold the literal text "null", not a null reference.
     */
    public static String boardName3  = "null";
    public static String boardName4  = "null";
    public static String boardName5  = "null";
    public static String boardName6  = "null";
    public static String boardName7  = "null";
    public static String boardName8  = "null";
    public static String boardName9  = "null";
    public static String boardName10 = "null";

    // ── Ads master switch ────────────────────────────────────
    public static boolean adsEnabled = true;

    // ── Banner ────────────────────────────────────────────────
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000002";

    // ── Interstitial ──────────────────────────────────────────
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    /**
     * Threshold compared with adCounter: with 4, an interstitial appears on every fifth call,
     * after four skips.
     */
    public static int    interstitialInterval = 4;    // calls skipped before an interstitial is shown
    /**
     * Shared mutable counter; showInterstitial increments and resets it.
     */
    public static int    adCounter            = 0;

    // ── Native ────────────────────────────────────────────────
    public static String nativeAdUnitId = "/21775744923/example/native";

    // ── Reward ────────────────────────────────────────────────
    public static int    clickLimit        = 3;
    public static String rewardedAdUnitId  = "ca-app-pub-0000000000000000/0000000003";

    // ── Consent / UMP ─────────────────────────────────────────
    public static boolean consentRequired = false;

    /**
     * Switches kept as text: "1" turns each on.
     */
    public static String remoteConfigSwitch  = "0";
    public static String nativeAdsSwitch     = "0";
    public static String storeRedirectSwitch = "0";

    // ── Timeout ───────────────────────────────────────────────
    public static long timeoutMillis = 1_000L;

    // ── Store URL ─────────────────────────────────────────────
    public static String storeUrl =
            "https://play.google.com/store/apps/details?id=com.example.demoapp&hl=en";
}
