/*
 * Builds web-service endpoint strings once at class load from serviceUrl, which a system property
 * can override.
 */
package app;

public class ServiceUrls {
public static String serviceUrl = System.getProperty("ServiceUrls.serviceUrl", "https://api.service.example/DCBCWebService.asmx");

    public static String serviceBaseUrl = serviceUrl;

    public static String loginUrl = serviceBaseUrl + "/userlogin";
    /**
     * Equals loginUrl, since serviceBaseUrl is assigned serviceUrl; reassigning either field later
     * updates no derived URL.
     */
    public static String fallbackLoginUrl = serviceUrl + "/userlogin";

    public static String historyUrl = serviceBaseUrl + "/getUserHistroy";

    public static String savedDetailsUrl = serviceBaseUrl + "/localSavedDetails";
    public static String blockPanchayatUrl = serviceBaseUrl + "/getBlockPanchayatMaster";
    public static String saveDetailsUrl = serviceBaseUrl + "/saveAllDetials";
public static String defaultPassword = "<DEFAULT_PASSWORD>";
}
