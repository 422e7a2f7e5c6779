package app.chat;

/**
 * H5 pages of the live part, on ServerConfig's H5 host.
 */
public class UrlConstants {
    public static final String nobleIndexUrl = ServerConfig.getH5BaseUrl() + "/noble/index";
    public static final String fansMedalSetupUrl = ServerConfig.getH5BaseUrl() + "/fansMedal/setup";
    public static final String rechargeHelpUrl = ServerConfig.getH5BaseUrl() + "/recharge/help";
    public static final String rechargeProtocolUrl = ServerConfig.getH5BaseUrl() + "/recharge/protocol";
    public static final String smashEggsListUrl = ServerConfig.getH5BaseUrl() + "/smashEggs/list";
    public static final String withdrawalHelpUrl = ServerConfig.getH5BaseUrl() + "/withdrawal/help";
}
