package com.utils.log;

/**
 * The analytics events the app logs. Each constant's event id is its own name.
 */
public enum LogUmengEnum {
    BDFK_tab("BDFK_tab"),
    DH("DH"),
    DHXQY_BDDH("DHXQY_BDDH"),
    DHXQY_GJJL("DHXQY_GJJL"),
    DP110_banner_1("DP110_banner_1"),
    DP110_banner_2("DP110_banner_2"),
    DP110_banner_3("DP110_banner_3"),
    DPGL_LB_BJ("DPGL_LB_BJ"),
    DPGL_LB_HT("DPGL_LB_HT"),
    DPGL_LB_SC("DPGL_LB_SC"),
    DPGL_LB_XZFD("DPGL_LB_XZFD"),
    DP_FBSP("DP_FBSP"),
    DP_NEW("DP_NEW"),
    DP_banner("DP_banner"),
    FB_FBCG_CKTZ("FB_FBCG_CKTZ"),
    FB_FBCG_FH("FB_FBCG_FH"),
    FB_FBCG_ZFYT("FB_FBCG_ZFYT"),
    FKXQ_back("FKXQ_back"),
    FKZJ("FKZJ"),
    FKZJ_JS("FKZJ_JS"),
    FLSC("FLSC"),
    FLSC_SPXQ_FH("FLSC_SPXQ_FH"),
    FLSC_SPXQ_LJDH("FLSC_SPXQ_LJDH"),
    GJJLLBY_TJGJJL("GJJLLBY_TJGJJL"),
    HHYM_label("HHYM_label"),
    LOG_DIANHUAXQY_BDDH("LOG_DIANHUAXQY_BDDH"),
    LOG_DY_KFDH("LOG_DY_KFDH"),
    LOG_FUWZ_DPWZ("LOG_FUWZ_DPWZ"),
    LOG_FUWZ_FWSM("LOG_FUWZ_FWSM"),
    LOG_FUWZ_HT("LOG_FUWZ_HT"),
    LOG_FUWZ_KG("LOG_FUWZ_KG"),
    LOG_FUWZ_KG_QRGB("LOG_FUWZ_KG_QRGB"),
    LOG_FUWZ_KQFW("LOG_FUWZ_KQFW"),
    LOG_HY_LOGIN("LOG_HY_LOGIN"),
    LOG_JCBDMZH_QD("LOG_JCBDMZH_QD"),
    LOG_JCBDMZH_QX("LOG_JCBDMZH_QX"),
    LOG_KJHF_JIAYIHANG("LOG_KJHF_JIAYIHANG"),
    LOG_KJHF_SHANCHU("LOG_KJHF_SHANCHU"),
    LOG_LIAOTIANXQY_KJHF_FS("LOG_LIAOTIANXQY_KJHF_FS"),
    LOG_QDRWYM_QD("LOG_QDRWYM_QD"),
    LOG_SHEZHIXQY_GYWM("LOG_SHEZHIXQY_GYWM"),
    LOG_SHEZHIXQY_SYTX("LOG_SHEZHIXQY_SYTX"),
    LOG_SHEZHIXQY_TCZH("LOG_SHEZHIXQY_TCZH"),
    LOG_SHEZHIXQY_YHXY("LOG_SHEZHIXQY_YHXY"),
    LOG_SHEZHIXQY_ZDTX("LOG_SHEZHIXQY_ZDTX"),
    LOG_SJDT_FB("LOG_SJDT_FB"),
    LOG_SJDT_FB1("LOG_SJDT_FB1"),
    LOG_SJDT_TYDTGZ("LOG_SJDT_TYDTGZ"),
    LOG_SZ_JCBDMZH("LOG_SZ_JCBDMZH"),
    LOG_TZ_ZDSDK_FH("LOG_TZ_ZDSDK_FH"),
    LOG_XX_QDSQRK("LOG_XX_QDSQRK"),
    LOG_YZSJH_FH("LOG_YZSJH_FH"),
    LOG_YZSJH_YZ("LOG_YZSJH_YZ"),
    LOG_ZZHGL_FH("LOG_ZZHGL_FH"),
    LOG_ZZHGL_TJ("LOG_ZZHGL_TJ"),
    MFSJ_tab("MFSJ_tab"),
    SC("SC"),
    SJDT_FX("SJDT_FX"),
    SJDT_GUIZE2("SJDT_GUIZE2"),
    SJDT_MORE("SJDT_MORE"),
    SJDT_PENGYOUQ("SJDT_PENGYOUQ"),
    SJDT_QQ("SJDT_QQ"),
    SJDT_QXRT("SJDT_QXRT"),
    SJDT_RT("SJDT_RT"),
    SJDT_SX("SJDT_SX"),
    SJDT_WEIXIN("SJDT_WEIXIN"),
    SP("SP"),
    SXY_FX("SXY_FX"),
    SXY_XQY_SHX("SXY_XQY_SHX"),
    SXY_XQY_SHX_LLLYX("SXY_XQY_SHX_LLLYX"),
    SXY_XQY_SHX_MRPX("SXY_XQY_SHX_MRPX"),
    SXY_XQY_SHX_SJJDY("SXY_XQY_SHX_SJJDY"),
    SXY_XQY_SHX_SJYDJ("SXY_XQY_SHX_SJYDJ"),
    SZJM("SZJM"),
    THLBY_DJJRXQY("THLBY_DJJRXQY"),
    WDYHQ_DLQ("WDYHQ_DLQ"),
    WDYHQ_DSY("WDYHQ_DSY"),
    WDYHQ_YGQ("WDYHQ_YGQ"),
    WXTS("WXTS"),
    YHQLQTC_GB("YHQLQTC_GB"),
    YHQLQTC_LJLQ("YHQLQTC_LJLQ"),
    jiqirenhuida("jiqirenhuida"),
    jiqirentiwen("jiqirentiwen");

    private final String eventid;

    LogUmengEnum(String eventid) {
        this.eventid = eventid;
    }

    public String getEventid() {
        return eventid;
    }

    /** The constant with this event id, or null. */
    public static LogUmengEnum getEnumById(String id) {
        if (id == null) {
            return null;
        }
        for (LogUmengEnum e : values()) {
            if (e.eventid.equals(id)) {
                return e;
            }
        }
        return null;
    }
}
