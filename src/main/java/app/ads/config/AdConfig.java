package app.ads.config;

/**
 * Ad settings shared by the app, with their default values.
 */
public abstract class AdConfig {

    // ── Branding ─────────────────────────────────────────────
    public static String appName      = "demostudio";
    /**
     * The two demomaker values sit under Branding but are plain strings, not colour codes.
     */
    public static String primaryColor = "demomaker1";
    public static String accentColor  = "demomaker2";

    /**
     * Placeholder strings hold the literal text "null", not a null reference.
     */
    public static String spareStringD = "null";
    public static String spareStringE = "null";
    public static String spareStringF = "null";
    public static String spareStringG = "null";
    public static String spareStringH = "null";
    public static String spareStringI = "null";
    public static String spareStringJ = "null";
    public static String spareStringK = "null";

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
     * Numeric strings kept as text, so callers must parse them.
     */
    public static String zeroStringL = "0";
    public static String zeroStringQ = "0";
    public static String zeroStringT = "0";

    // ── Timeout ───────────────────────────────────────────────
    public static long timeoutMillis = 1_000L;

    // ── Store URL ─────────────────────────────────────────────
    public static String storeUrl =
            "https://play.google.com/store/apps/details?id=com.example.demoapp&hl=en";
}
