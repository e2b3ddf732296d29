/*
 * Defines the string keys for the app's stored settings and session values, each a public static
 * final String with no logic attached. A stored entry is identified by the constant's string
 * value, not its Java name. Changing a value leaves anything saved under the old string
 * unreachable. If two constants had the same value they would read and write one shared entry.
 */
package com.melvivel.base;

/**
 * Description:SharedPreference的key值
 */

public class AvicCarSharedPreferenceConstant {
    /**
     * token
     */
    public static final String TOKEN = "token";

    /**
     * 服务器名
     */
    public static final String SERVER_NAME = "server_name";

    /**
     * 服务代码
     */
    public static final String SERVICE_CODE = "service_code";

    /**
     * 登录所用账号
     */
    public static final String ACCOUNT = "account";

    /**
     * 企业id
     */
    public static final String COMPANY_ID = "company_id";

    /**
     * 企业名
     */
    public static final String COMPANY_NAME = "company_name";

    /**
     * 部门ID
     */
    public static final String DEPART_ID = "depart_id";

    /**
     * 部门名
     */
    public static final String DEPART_NAME = "depart_name";

    /**
     * 个人ID
     */
    public static final String PERSON_ID = "person_id";

    /**
     * 加密后的密码
     */
    public static final String PWD_SECRET = "pwd_secret";

    /**
     * 上次登录使用的用户名
     */
    public static final String LOGIN_FLAG = "login_flag";

    /**
     * 设为默认交通
     */
    public static final String DEFAULT_TICKET = "default_ticket";

    /**
     * 设为默认用车
     */
    public static final String DEFAULT_CAR = "default_car";

    /**
     * 设为私用公司的id
     */
    public static final String PRIVATE_TYPE = "private_type";


    /**
     * Key "is_show_cost". Like the other flag keys here, it only names the entry; the type of
     * value kept under it is set by whatever code writes it.
     */
    public static final String IS_SHOW_COST = "is_show_cost";

    /**
     * 是否弹窗警告
     */
    public static final String WARN_FLAG = "warn_flag";

    /**
     * 邮箱
     */
    public static final String EMAIL = "email";

    /**
     * 是否弹窗评价
     */
    public static final String EVA_FLAG = "evaluate_flag";

    /**
     * 是否弹出绑定记录
     */
    public static final String FLAG_RECORD = "flag_record";

    /**
     * 是否弹出更新提示
     */
    public static final String FLAG_UPDATE = "flag_update";

    /**
     * Key "info". Nothing here limits what is stored under it; the content depends entirely on the
     * caller that writes it.
     */
    public static final String INFO = "info";

    public static final String IMEI = "imei";

    /**
     * Appsecurity
     */
    public static final String APP_SECURITY = "app_security";

    /**
     * AppKey
     */
    public static final String APP_KEY = "app_key";

    /**
     * AppID
     */
    public static final String APP_ID = "app_id";

    /**
     * AppLicense
     */
    public static final String APP_LICENSE = "app_license";

    /**
     * 是否需要上传成本中心
     */
    public static final String COST_REQUIRED = "cost_required";

    /**
     * 用户名
     */
    public static final String USER_NAME = "user_name";

    /**
     * 版本号
     */
    public static final String VERSION = "version";

    /**
     * 成本中心list或tree
     */
    public static final String COST_LIST_OR_TREE = "cost_list_or_tree";

    /**
     * 登录名
     */
    public static final String LOGIN_NAME = "login_name";

    /**
     * 登录密码
     */
    public static final String LOGIN_PASSWORD = "login_password";

    /**
     * 登录工号
     */
    public static final String LOGIN_CODE = "login_code";

    /**
     * 是否勾选成本归属
     */
    public static final String IS_CONFIRM_WORKOUTPEOPLE = "is_confirm_workoutpeople";

    /**
     * 保存服务器列表
     */
    public static final String SAVE_SERVER_COMPANY_LIST = "save_server_company_list";

    /**
     * 默认登录用户是否有权限绑卡采购
     */
    public static final String CAN_TRANSMIT = "can_transmit";

    /**
     * 默认登录用户是否有权限发票邮寄--(true:能邮寄/false:不能邮寄)
     */
    public static final String BILL_BOX_OPEN = "bill_box_open";

    /**
     * 默认登录用户的消费人付款状态
     */
    public static final String CONSUME_PERSON_PAY_STATE = "consume_person_pay_state";

    /**
     * 默认登录用户的授权码
     */
    public static final String AUTH_CODE = "auth_code";


    public static final String CATEGORY_NAME = "category_name";


    public static final String CAN_ORDER_TICKET = "can_order_ticket";

    public static final String MIN_COMPANY_LIMIT_COUNT = "min_company_limit_count";

    /**
     * From here on the keys have no doc comments. Each string value is still distinct from every
     * other constant in the class, so no two keys collide.
     */
    public static final String FAREBASIS_STATE = "farebasis_state";
    public static final String DEPT_ORDER_PERMISSION = "dept_order_permission";
    public static final String TICKET_ISSUE_AFTER_APPROVAL = "ticket_issue_after_approval";
    public static final String ORDER_PERMISSION = "order_permission";
    public static final String SPECIAL_TICKET = "special_ticket";
    /**
     * TOKEN_VAL stores under "token_val", which is a separate entry from TOKEN's "token", so
     * writing one leaves the other unchanged.
     */
    public static final String TOKEN_VAL = "token_val";
    public static final String BOOKING_APPROVAL = "booking_approval";
    public static final String EVECTION_TYPE_STATE = "evection_type_state";
    public static final String EVECTION_MODE = "evection_mode";
    public static final String INSTRUCTION_NUM_STATE = "instruction_num_state";
    public static final String IS_NEED_INSTRUCTIONNUM = "is_need_instructionnum";
    public static final String OPEN_APPROVAL_STATE = "open_approval_state";
    public static final String OPEN_DEPT_APPROVAL = "open_dept_approval";
    public static final String INTERNATIONAL_FAREBASIS_REQUIRE = "international_farebasis_require";
    /**
     * The stored key is spelled "costcentercontrol_decimal_show_state", with no underscore between
     * costcenter and control, unlike the constant's name; saved data exists only under this exact
     * spelling.
     */
    public static final String COST_CENTER_CONTROL_DECIMAL_SHOW_STATE = "costcentercontrol_decimal_show_state";
    public static final String SPECIAL_COMPANY_LIMIT_STATE = "special_company_limit_state";
    /**
     * CITY_HISTORY, CITY_HISTORY_INTL and CITY_TRAIN_HISTORY name three separate entries, so each
     * history lives under its own key and none overwrites another.
     */
    public static final String CITY_HISTORY = "city_history";
    public static final String CITY_HISTORY_INTL = "city_history_intl";
    public static final String CITY_TRAIN_HISTORY="city_train_history";
    public static final String IS_NEED_DOWNLOAD_APPROVAL = "is_need_download_approval";
    /**
     * The value is run together as "is_need_confirmsettlementcategory", so the word breaks in the
     * constant's name do not appear in the stored key.
     */
    public static final String IS_NEED_CONFIRMSETTLEMENTCATEGORY = "is_need_confirmsettlementcategory";
    public static final String SERVER_CHANGE = "server_change";
    public static final String GROUP_MANAGER_ID = "group_manager_id";
    public static final String GUIDE_FLAG = "guide_flag";
    public static final String ROLE_NAME = "role_name";
    public static final String SIGN = "sign";
}
