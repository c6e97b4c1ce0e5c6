/*
 * Holds the server addresses the app calls, as string constants built by joining a base address
 * with a path. Each base ends with a slash, so a path is appended without one. Versioned endpoints
 * put VERSION between the base and a path that starts with a slash. Every value is a compile-time
 * constant expression, so Java copies it into the classes that read it, and those classes must be
 * recompiled when a value here changes. The hosts share one domain and differ by port and root
 * path.
 */
package com.jalmetec.business.utils;

public class ServerUrlUtils {
    // 版本号
    public static final String VERSION = "v1";
    // 线上基础地址
    public static final String BASE_SERVER_URL = "https://www.merchant-api.example/";
    /**
     * H5_URL, IMAGE_BASE_SERVER_URL, AGREE_URL and NEW_BASE_URL are each written out in full
     * rather than built from one another, so changing one leaves the others as they are.
     */
    public static final String H5_URL = "https://www.merchant-api.example:48888/wisdom/";
    /**
     * Base for files fetched by path rather than through service calls: the static data JSON read
     * at startup and the version XML are both built on it.
     */
    public static final String IMAGE_BASE_SERVER_URL = "https://www.merchant-api.example:48888/";
    /**
     * Address of a single page, used as is with nothing appended.
     */
    public static final String AGREE_URL = "https://www.merchant-api.example:48888/wisdom/PolicyBusiness.html";
    /**
     * Base for versioned client calls; for example, UP_LOGIN_LOG becomes this base + "v1" +
     * "/UserLoginInfoCtroller/addUserLoginInfo".
     */
    public static final String NEW_BASE_URL = "https://www.merchant-api.example:48081/tcGroupClient/";

    /**
     * Private base whose only use here is GET_APP_INFO, which resolves to this base followed by
     * "v1/setting/appStore/newVersion".
     */
    private static final String NEW_BASE_SERVER = "https://www.merchant-api.example:48081/h5Server/";

    // 平台静态数据启动部分本地配置项
    public static final String SERVER_STATIC_DATA_UNIT_FILE_PATH = IMAGE_BASE_SERVER_URL + "share/datajson.json";
    // 平台登录
    public static final String REQUEST_LOGIN_URL = BASE_SERVER_URL + "userAuth/services/UserManage/doLogin";

    //商户信息
    public static final String REQUEST_SHOP_INFO = BASE_SERVER_URL + "tc-merchant/ws/merchantService/selectMerchantByToken";

    //获取账号权限
    public static final String GET_SUPER_MANAGER = BASE_SERVER_URL + "tc-merchant/ws/super/superManager";

    //修改商户信息
    public static final String UPDATE_SHOP_INFO = BASE_SERVER_URL + "tc-merchant/ws/merchantService/updateMerchantByMerchantId";

    //修改商品价格
    public static final String MODIFY_PRODUCT_PRICE_URL = BASE_SERVER_URL + "tc-merchant/ws/goodsInfoService/updateGoodsInfo";

    //超级管理员列表
    public static final String REQUEST_SUPER_LIST = BASE_SERVER_URL + "tc-merchant/ws/super/list";

    //商家订单列表
    public static final String REQUEST_ORDER_SHOP_LIST = BASE_SERVER_URL + "tc-merchant/ws/merchantOrderService/selectMerchantOrderByMerchantId";

    //商家订单内容
    public static final String REQUEST_ORDER_SHOP_ITEM = BASE_SERVER_URL + "tc-merchant/ws/merchantOrderService/selectMerchantOrderByMerchantOrderNumber";

    //收益列表
    public static final String REQUEST_INCOME_LIST = BASE_SERVER_URL + "tc-merchant/ws/inComeService/selectByMrechantIdAndLimit";

    //明细查询
    public static final String REQUEST_INCOME_DETAIL = BASE_SERVER_URL + "tc-merchant/ws/merchantOrderService/selectMerchantOrderByOrderDay";
    //商家订单修改
    public static final String REQUEST_ORDET_SHOP_STATE = BASE_SERVER_URL +"tc-merchant/ws/merchantOrderService/updateMerchantOrderById";

    //商家成单人列表查询
    public static final String REQUEST_ORDER_PEOPLE_LIST = BASE_SERVER_URL + "tc-merchant/ws/merchantOrderService/receiptList";

    //商户公告
    public static final String REQUEST_NOTICE_QUEST = BASE_SERVER_URL + "tc-merchant/ws/merchantAnnouncementService/selectByToken";

    //商品列表
    public static final String REQUEST_PRODUCT_LIST_URL = BASE_SERVER_URL + "tc-merchant/ws/goodsInfoService/selectGoodsInfoByMerchantId";

    //商品信息
    public static final String REQUEST_PRODUCT_DETAIL_INFO_URL = BASE_SERVER_URL + "tc-merchant/ws/goodsInfoService/selectGoodsInfoById";
    //商品评论
    public static final String REQUEST_PRODUCT_COMMENT_URL = BASE_SERVER_URL + "tc-merchant/ws/goodsCommentService/selectGoodsCommentByGoodId";
    //发送商品评论
    public static final String SEND_PRODUCT_COMMENT_REPLY_URL = BASE_SERVER_URL + "tc-merchant/ws/goodsCommentService/insertGoodsComment";

    //发送验证码
    public static final String REQUEST_VERIFY_CODE = BASE_SERVER_URL + "userAuth/services/UserManage/getShortMessageCode";

    //发送修改后的密码
    public static final String REQUEST_FP_UPDATE_PASSWORD = BASE_SERVER_URL + "userAuth/services/UserManage/doForgetPasswordUpdatePassword";

    //修改密码
    public static final String UPDATE_PASSWORD = BASE_SERVER_URL + "userAuth/services/UserManage/doUpdatePassword";

    //获取版本信息
    public static final String TEMP_UPDATE_VERSION = IMAGE_BASE_SERVER_URL + "version/vendor/app_version.xml";

    //获取版本更新
    public static final String GET_APP_INFO = NEW_BASE_SERVER + VERSION + "/setting/appStore/newVersion";

    //记录登录日志
    public static final String UP_LOGIN_LOG = NEW_BASE_URL + VERSION + "/UserLoginInfoCtroller/addUserLoginInfo";

    //发件人列表
    public static final String REQUEST_SENDER_LIST = BASE_SERVER_URL + "tc-merchant/ws/merchantOrderService/querySenderByMerchanId";

    //新增发件人
    public static final String SAVE_SENDER_INFO = BASE_SERVER_URL + "tc-merchant/ws/merchantOrderService/saveSenderInfo";

    //批量新增发件人
    public static final String SAVE_BATCH_SENDER = BASE_SERVER_URL + "tc-merchant/ws/merchantOrderService/saveBatchSenderInfo";

    //修改成单人信息
    public static final String SENDER_RECEIPT = BASE_SERVER_URL + "tc-merchant/ws/merchantOrderService/receipt";
}
