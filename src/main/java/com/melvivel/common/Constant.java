/*
 * Holds the client's fixed settings as static constants: an app id, one base address, the endpoint
 * strings built from it, integer request codes and three result values, plus one writable counter.
 * Each endpoint is the base address joined to a path at compile time, and nothing in the class
 * ties a code to its URL; callers pair them, mostly by matching names. Because every final field
 * here has a constant initializer, Java copies its value into each class that reads it. Changing a
 * value therefore needs those callers recompiled, not just this class. The only shared mutable
 * state is the non-final static field at the end.
 */
package com.melvivel.common;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and an instance would carry nothing of its own.
 */
public class Constant {
	/**
	 * Kept as text rather than an int, so comparing it with a number or doing arithmetic on it
	 * needs an explicit parse first.
	 */
	public static final String APPID = "1";
	public static final String BASE_URL = "https://travel.example";
	
	//NewApp Url请求Code
	public static final int MANUALLY_SAVE_CODE = 191;
	public static final String Manually_Save_Url = BASE_URL+"/wsConsume/manuallySave";
	public static final int FINANCIA_CHANGE_CODE = 190;
	public static final String Financia_Change_Url = BASE_URL+"/wsReimburseEvection/financiaChange";
	/**
	 * Its matching endpoint is sendSubmitUrl in the camelCase block near the end, which resolves
	 * to the base address plus "/wsReimburseEvection/save".
	 */
	public static final int SEND_SUBMIT_CODE = 186;
	
	/**
	 * These consume-record codes, 176, 177, 181, 182 and 183, pair with consumeRecordListUrl,
	 * deleteConsumeRecordUrl, saveConsumeRecordUrl, showConsumeRecordUrl and
	 * updateConsumeRecordUrl further down. consumeRecordListNewUrl is a second list path, and
	 * which of the two a request uses is decided by the caller, not here.
	 */
	public static final int CONSUME_RECORD_LIST_CODE = 176;
	public static final int DELETE_CONSUME_RECORD_CODE = 177;
	public static final int SAVE_CONSUME_RECORD_CODE = 181;
	public static final int SHOW_CONSUME_RECORD_CODE = 182;
	public static final int UPDATE_CONSUME_RECORD_CODE = 183;
	public static final int ADD_REIMBURSE_CODE = 184;
	public static final int GET_EVECTION_CODE = 185;
	/**
	 * Pairs with KG_Train_Url, which is declared after the international air ticket block.
	 */
	public static final int KG_TRAIN_CODE = 187;
	public static final int VIEW_EVECTION_CODE = 189;
	/**
	 * Code 188 and Get_Financia_List_Url are declared together. VIEW_EVECTION_CODE 189, just
	 * above, goes with View_Evection_Url further down.
	 */
	public static final int GET_FINANCIA_LIST_CODE = 188;
	public static final String Get_Financia_List_Url = BASE_URL+"/wsReimburseEvection/financiaList";
	
	/**
	 * Every endpoint from here to Cx_History_Order_Url, except the batch journey ones, sits under
	 * "/wsInternationalAirTicket/". Their codes are the 196 to 224 values in the later block, for
	 * example To_Add_Order_List_Url with TO_ADD_ORDER_LIST_CODE 197 and Drafi_View_Url with
	 * DRAFI_VIEW_CODE 202.
	 */
	public static final String To_Add_Order_List_Url = BASE_URL+"/wsInternationalAirTicket/toAddOrderlist";
	public static final String To_Save_Frist_Part_Url = BASE_URL+"/wsInternationalAirTicket/toSaveFirstPart";
	public static final String To_Save_Second_Part_Url = BASE_URL+"/wsInternationalAirTicket/toSaveSecondPart";
	public static final String Find_City_List_Url = BASE_URL+"/wsInternationalAirTicket/findCityList";
	public static final String Find_Category_Person_List_Url =BASE_URL+ "/wsInternationalAirTicket/findCategoryPersonList";
	public static final String Find_Non_Person_List_Url =BASE_URL+ "/wsInternationalAirTicket/findNoncategoryPersonList";
	public static final String Find_Draft_Order_List_Page_Url = BASE_URL+"/wsInternationalAirTicket/findDraftOrderlistPage";
	public static final String Drafi_View_Url = BASE_URL+"/wsInternationalAirTicket/draftView";
	public static final String Delete_Draft_Url = BASE_URL+"/wsInternationalAirTicket/deleteDraft";
	public static final String Copy_History_Order_List_To_Draft_Url = BASE_URL+"/wsInternationalAirTicket/copyHistoryOrderlistToDraft";
	public static final String Select_Scheme_Url =  BASE_URL+"/wsInternationalAirTicket/selectScheme";
	public static final String Select_Quotation_Url = BASE_URL+"/wsInternationalAirTicket/selectQuotation";
	public static final String To_Select_Quotation_Url = BASE_URL+"/wsInternationalAirTicket/toSelectQuotationScheme";
	public static final String Cx_Order_Url = BASE_URL+"/wsInternationalAirTicket/revokeInternationalOrderlist";
	public static final String Download_Order_List_Url = BASE_URL+"/wsInternationalAirTicket/downloadOrderlistPicture";
	public static final String Send_To_Tmc_Url = BASE_URL+"/wsInternationalAirTicket/sendToTmc";
	public static final String Add_Category_Url = BASE_URL+"/wsInternationalAirTicket/addNewNonCategoryPerson";
	public static final String Find_Running_Order_List_Url = BASE_URL+"/wsInternationalAirTicket/findRunningOrderlistPage";
	/**
	 * Modify_Wdw_Msg_Url and Modify_Wdw_Msg_New_Url are two distinct server paths, and
	 * Modify_Bdw_Msg_Url and its New variant work the same way. Only one code exists for each
	 * pair, 218 and 217, so the caller alone decides which path is requested.
	 */
	public static final String Modify_Wdw_Msg_Url = BASE_URL+"/wsInternationalAirTicket/updateNonCategoryPerson";
	public static final String Modify_Wdw_Msg_New_Url = BASE_URL+"/wsInternationalAirTicket/updateNonCategoryPersonNew";
	public static final String Add_Wdw_Url = BASE_URL+"/wsInternationalAirTicket/appendNonCategoryPersonFromDraft";
	public static final String DELETE_Wdw_Url = BASE_URL+"/wsInternationalAirTicket/deleteNonCategoryPersonFromDraft";
	public static final String Copy_Running_Order_Url = BASE_URL+"/wsInternationalAirTicket/copyRunningOrderlistToDraft";
	public static final String Internal_Send_Email_Url = BASE_URL+"/wsInternationalAirTicket/sendEmail";
	public static final String Going_View_Url = BASE_URL+"/wsInternationalAirTicket/runningView";
	public static final String Update_Order_Url = BASE_URL+"/wsInternationalAirTicket/updateDraft";
	public static final String Revoke_View_Url = BASE_URL+"/wsInternationalAirTicket/revokeView";
	public static final String Finished_View_Url = BASE_URL+"/wsInternationalAirTicket/finishView";
	public static final String Modify_Bdw_Msg_Url = BASE_URL+"/wsInternationalAirTicket/updateCategoryPerson";
	public static final String Add_Bdw_Url = BASE_URL+"/wsInternationalAirTicket/appendCategoryPersonFromDraft";
	public static final String Delete_Bdw_Url = BASE_URL+"/wsInternationalAirTicket/deleteCategoryPersonFromDraft";
	public static final String Modify_Bdw_Msg_New_Url = BASE_URL+"/wsInternationalAirTicket/updateCategoryPersonNew";
	public static final String Find_Revoke_Order_List_Page_Url = BASE_URL+"/wsInternationalAirTicket/findRevokeOrderlistPage";
	public static final String Find_Finish_Order_List_Page_Url = BASE_URL+"/wsInternationalAirTicket/findFinishOrderlistPage";
	public static final String Cx_History_Order_Url = BASE_URL+"/wsInternationalAirTicket/revokeHistoryInternationalOrderlist";
	/**
	 * These three "/wsJourney/" batch paths go with GET_BATCH_DOWNLOAD_CODE 193,
	 * GET_BATCH_CANCEL_CODE 194 and GET_BATCH_SURE_CODE 195. They are separate from
	 * batchCancelJourney and batchConfirmJourney near the end, which use "/wsCommonJourney/" paths
	 * and codes 303 and 304.
	 */
	public static final String Get_Batch_DownLoad_Url = BASE_URL+"/wsJourney/batchConfirmationForMobilePhone";
	public static final String Get_Batch_Cancel_Url = BASE_URL+"/wsJourney/batchConfirmJourneyQX";
	public static final String Get_Batch_Sure_Url = BASE_URL+"/wsJourney/batchConfirmJourney";
	public static final String Get_Center_List_Url = BASE_URL+"/wsCostCenter/getCostCenterList";
	public static final String View_Evection_Url = BASE_URL+"/wsReimburseEvection/view";
	/**
	 * The two paths differ only in "getApprovedTaskPage" versus "getApproveTaskPage". They pair
	 * with GET_MY_APPLY_CODE 147 and GET_MY_SP_CODE 148, so a swap between them would still
	 * compile.
	 */
	public static final String getMyApplyUrl = BASE_URL+"/wsNewApproval/getApprovedTaskPage";
	public static final String getMySpUrl = BASE_URL+"/wsNewApproval/getApproveTaskPage";
	public static final String KG_Train_Url = BASE_URL+"/wsKongGangTrain/getKGTrainUrl";
	//******************************************************
	public static final String JOURNEYLISTURL = BASE_URL+"/wsJourney/getList";
	public static final String UPLOAD_PHONE_MSG_URL = BASE_URL+"/ws/getMobilePhoneInfo";
	public static final String UPLOAD_IMG_URL = BASE_URL+"/wsConsume/uploadImg";
	public static final String UPLOAD_FILE_IMG_URL = BASE_URL+"/wsEvectionNew/uploadFile";
	/**
	 * Resolves to the same string as saveConsumeRecordUrl, the base address plus
	 * "/wsConsume/save". Their codes are 227 and 181, so a response handler can tell the two
	 * requests apart only by code, not by URL.
	 */
	public static final String UPLOAD_PIC_URL = BASE_URL+"/wsConsume/save";
	public static final String UPLOAD_SP_IMG_URL = BASE_URL+"/wsInternationalAirTicket/uploadImag";
	/**
	 * Pairs with GET_HX_PWD_CODE 10, and the next two endpoints pair with HANGXIN_NEW_LOGIN_CODE 8
	 * and MODIFY_NEW_PSW_CODE 9. These are single-digit codes declared near the end.
	 */
	public static final String GET_HX_PWD_URL = BASE_URL+"/wsTallevia/processingPassword";
	public static final String HANGXIN_NEW_LOGIN = BASE_URL+"/wsTallevia/login";
	public static final String HANGXIN_NEW_MODIFY_PSW = BASE_URL+"/wsTallevia/changePassword";
	public static final String GET_RELATION_PERSON_URL = BASE_URL+"/wsEvectionNew/getRelationPerson";
	public static final String GET_GROUP_MANAGER_URL = BASE_URL+"/wsGroupManager/getGroupManager";
	public static final String GET_GROUP_MANAGER_BY_OBTUSERNAME_URL = BASE_URL+"/wsGroupManager/getGroupManagerByobtUserName";
	public static final String GET_OUT_EVECTION_URL = BASE_URL+"/wsEvectionNew/outEvection";
	public static final String GET_CITY_LIST_URL = BASE_URL+"/wsCity/getCity";
	public static final String GET_CITY_TRAIN_LIST_URL = BASE_URL+"/wsCity/getTrainCity";
	public static final String GET_CITY_INTL_LIST_URL = BASE_URL+"/wsCity/getInternationalAirportCity";
	public static final String GET_EVECTION_TYPE_URL = BASE_URL+"/wsEvectionNew/getEvectionTypeList";
	public static final String GET_HX_FORGET_PWD_URL = BASE_URL+"/wsCommon/talleviaForgetPassword";
	/**
	 * Holds the same path as loginHxH5 further down. The request codes attached to them differ:
	 * GET_HX_LOGIN_CODE is 270 and LOGIN_HX_H5_CODE is 317.
	 */
	public static final String GET_HX_LOGIN_URL = BASE_URL+"/wsTallevia/loginHx";
	public static final String GET_XC_LOGIN_URL = BASE_URL+"/wsCtrip/loginXc";
	public static final String GET_WORKINT_REPORT_URL = BASE_URL+"/wsWorkingReport/getWorkingReportApplyDetail";
	public static final String GET_TRAIN_TRAVEL_LIST_URL = BASE_URL+"/wsTrain/getTrainJourneyPage";
	public static final String GET_TRAIN_TRAVEL_DETAIL_URL = BASE_URL+"/wsTrain/view";
	public static final String GET_TRAIN_ORDER_DETAIL_URL = BASE_URL+"/wsTrain/getTrainOrderDetailList";
	public static final String GET_TRAIN_GENERATE_CONFIRMATION_URL = BASE_URL+"/wsTrain/generateConfirmation";
	public static final String GET_TRAIN_CANCEL_JOURNEY_URL = BASE_URL+"/wsTrain/cancelJourney";
	public static final String GET_TRAIN_CONFIRM_JOURNEY_URL = BASE_URL+"/wsTrain/confirmJourney";
	public static final String GET_TRAIN_EXCEPTION_CONTENT_URL = BASE_URL+"/wsTrain/signCurrentExceptionJourney";
	public static final String GET_YUSUAN_URL = BASE_URL+"/wsCostControlCenter/list";
	/**
	 * getZjUrl and getZjNewUrl resolve to identical strings, so choosing between them changes
	 * nothing on the wire. Both go with GET_ZJ_CODE 156.
	 */
	public static final String getZjUrl = BASE_URL+"/wsNewApproval/approvalTransmit";
	public static final String getZjNewUrl = BASE_URL+"/wsNewApproval/approvalTransmit";
	public static final String WS_EVECTION_NEW_URL = BASE_URL+"/wsEvectionNew/view";
	/**
	 * Holds the same path as getEvectionUrl near the end. This one goes with
	 * WSREIMBURSE_EVECTION_CODE 229, and getEvectionUrl goes with GET_EVECTION_CODE 185.
	 */
	public static final String WSREIMBURSE_EVECTION_URL = BASE_URL+"/wsReimburseEvection/getEvectionPage";
	/**
	 * The two save paths are different endpoints, "/wsEvection/saveEvection" and
	 * "/wsEvectionNew/save". Their codes GET_APPLY_SP_CODE and GET_APPLY_SP_New_CODE are both 156,
	 * so a response handler cannot tell from the code which one was called.
	 */
	public static final String getApplySpUrl = BASE_URL+"/wsEvection/saveEvection";
	public static final String getApplyNewSpUrl = BASE_URL+"/wsEvectionNew/save";
	public static final String GET_APPROVAL_URL = BASE_URL+"/wsNewApproval/getApprovalDetail";
	public static final String GET_APPROVAL_DETAIL_URL = BASE_URL+"/wsNewApproval/getApprovalDetailView";
	public static final String getEvectionListUrl = BASE_URL+"/wsEvectionNew/list";
	public static final String getEvectionPersonListUrl = BASE_URL+"/wsInternationalAirTicket/findPersonListByEvection";
	/**
	 * The six endpoints from here to INTERNAL_GET_APPROVAL_DETAIL_URL pair in order with codes 258
	 * through 263, which are declared as GET_SC_REASON_CODE to INTERNAL_GET_APPROVAL_DETAIL_CODE.
	 */
	public static final String GET_SC_REASON_Url = BASE_URL+"/wsInternationalAirTicket/getViolateFarebasisLimitReasonList";
	public static final String INTERNAL_DOWNLOAD_APPROVAL_URL = BASE_URL+"/wsInternationalAirTicket/downloadApproval";
	public static final String INTERNAL_DOWNLOAD_PRICE_URL = BASE_URL+"/wsInternationalAirTicket/downloadPrice";
	public static final String INTERNAL_DETERMINE_SELECT_URL = BASE_URL+"/wsInternationalAirTicket/determineSelectPerson";
	public static final String INTERNAL_APPROVAL_LIST_URL = BASE_URL+"/wsInternationalAirTicket/approvalOrderlist";
	public static final String INTERNAL_GET_APPROVAL_DETAIL_URL = BASE_URL+"/wsInternationalAirTicket/getApprovalDetail";
	/**
	 * These pair with GET_DZCS_CODE 266, GET_FYD_CODE 265 and GET_SQ_CODE 264. The codes run in
	 * the reverse order of these lines.
	 */
	public static final String GET_DZCS_URL = BASE_URL+"/wselectronicSupermarket/electronicSupermarketH5Login";
	public static final String GET_FYD_URL = BASE_URL+"/wsUtil/fiytaUrl";
	public static final String GET_SQ_URL = BASE_URL+"/wsShouQiYueChe/getShouQiYueCheUrl";
	public static final String getZgDepartListUrl = BASE_URL+"/wsDept/getDeptSelfAndRelationDeptList";
	public static final String GET_SHOUKUAN_LIST_URL = BASE_URL+"/wsCardManagement/getList";
	public static final String GET_SHOUKUAN_DELETE_URL = BASE_URL+"/wsCardManagement/delete";
	public static final String GET_SHOUKUAN_DEFAULT_URL = BASE_URL+"/wsCardManagement/updateDefaultOption";
	public static final String GET_SHOUKUAN_DETAIL_URL = BASE_URL+"/wsCardManagement/view";
	public static final String SAVE_DATA_URL = BASE_URL+"/wsCardManagement/save";
	public static final String UPDATE_DATA_URL = BASE_URL+"/wsCardManagement/update";
	/**
	 * The five ZG_ endpoints pair one-to-one, in the same order, with ZG_LOGIN_CODE 252 through
	 * ZG_UPDATE_PWD_CODE 256. ZG_CG_TYPE_URL goes with 257.
	 */
	public static final String ZG_LOGIN_URL = BASE_URL+"/ws/mobileLogin";
	public static final String ZG_GET_SMS_URL = BASE_URL+"/wsCommon/sendSmsVerificationCodeForgetPwd";
	public static final String ZG_CHECK_SMS_URL = BASE_URL+"/wsCommon/checkVerificationCodeForgetPwd";
	public static final String ZG_RESET_PWD_URL = BASE_URL+"/wsCommon/resetPwdForgetPwd";
	public static final String ZG_UPDATE_PWD_URL = BASE_URL+"/wsCommon/updatePwd";
	public static final String ZG_CG_TYPE_URL = BASE_URL+"/wsDept/getSpecifiedDeptCost";
	public static final String XY_HOTEL_Url = BASE_URL+"/wsHrsHotel/getHrsHotelSearchUrl";

	//******************************************************
	public static final String GET_PERMISSION_URL= BASE_URL+"/ws/getPersonByPhone";
	public static final String GET_VERSION_URL = BASE_URL+"/ws/getVersion";
	
	/**
	 * Three distinct outcome values, 0, 1 and 2. A test against RES_SUCCESS alone puts failure and
	 * network error in the same branch. Only a separate test against RES_NETERROR splits them.
	 */
	public static final int RES_SUCCESS= 0;
	public static final int RES_FAIL= 1;
	public static final int RES_NETERROR= 2;
	
	/**
	 * Request codes are int compile-time constants, so they can serve as switch case labels. Java
	 * rejects two case labels with the same value in one switch. Several codes below share a
	 * value, for example 143, 156, 160, 200, 201, 223, 224, 229, 242, 243, 247, 270, 289 and 307.
	 * At most one constant per value can label a case in a given switch.
	 */
	public static final int GET_PERMISSION_CODE = 103;
	/**
	 * Shares the value 201 with TO_SAVE_SECOND_PART_CODE.
	 */
	public static final int GET_VERSION_CODE = 201;
	public static final int UPLOAD_PHONE_MSG_CODE = 109;
	public static final int UPLOAD_PIC_CODE = 227;
	public static final int LICENSE_AUTH_LOGIN_CODE = 308;
	public static final int LOGIN_CODE = 101;
	public static final int LOGIN_HX_H5_CODE = 317;
	public static final int JOURNEY_LIST_CODE = 125;
	public static final int MODIFY_PSW_CODE = 124;
	public static final int TICKET_SPECIAL_CODE = 122;
	public static final int TRAVEL_DETAIL_CODE = 123;
	public static final int PAY_ORDER_DETAIL_CODE = 121;
	public static final int ORDER_MATCH_RECORD_CODE = 119;
	public static final int GET_ORDER_DETAIL_CODE = 120;
	public static final int GET_ORDER_LIST_CODE = 118;
	public static final int GET_BILL_LIST_CODE = 116;
	public static final int GET_BILL_DETAIL_CODE = 117;
	public static final int CANCEL_JOURNEY_URL_CODE = 127;
	public static final int CONFIRM_JOURNEY_URL_CODE = 126;
	public static final int DOWNLOAD_FILE_URL_CODE = 128;
	public static final int SERVER_LIST_URL_CODE = 129;
	public static final int GET_COMMENT_LIST_URL_CODE = 132;
	public static final int DELETE_COMMENT_URL_CODE = 133;
	public static final int SAVE_COMMENT_URL_CODE = 130;
	public static final int SERVER_COMMENT_URL_CODE = 131;
	/**
	 * Pairs with getTokenUrl. GET_TRAIN_TOKEN_CODE 141, a few lines down, pairs with
	 * getTrainTokenUrl.
	 */
	public static final int GET_TOKEN_CODE = 158;
	public static final int GET_RECORD_DETAIL_CODE = 115;
	public static final int GET_LIST_RECORD_CODE = 113;
	public static final int SAVE_LIST_RECORD_CODE = 112;
	public static final int DELETE_LIST_RECORD_CODE = 114;
	public static final int SAVE_RECORD_CODE = 110;
	public static final int CANCEL_EXPENSE_URL_CODE = 136;
	public static final int CANCEL_EXPENSE_JOURNEY_URL_CODE = 139;
	public static final int GET_CATEGORY_JOURNEY_LIST_URL_CODE = 137;
	public static final int EXPENSE_JOURNEY_URL_CODE = 138;
	public static final int GET_JOURNEY_DETAIL_URL_CODE = 135;
	public static final int CODE_LOGIN_URL_CODE = 134;
	public static final int GET_SZ_PUBLIC_URL_CODE = 140;
	public static final int GET_TRAIN_TOKEN_CODE = 141;
	public static final int GET_SZ_PRIVATE_URL_CODE = 142;
	public static final int GET_CUSTOMER_CERTIFACATE_URL_CODE = 143;
	/**
	 * Shares the value 143 with GET_CUSTOMER_CERTIFACATE_URL_CODE on the line above.
	 */
	public static final int GET_SP_LIST_URL_CODE = 143;
	/**
	 * Pairs with getTerminalInfoUrl, which is declared just before the string constant near the
	 * end.
	 */
	public static final int GET_TERMINAL_INFO_URL_CODE = 144;
	/**
	 * A full literal on its own host and port, independent of BASE_URL. Changing
	 * BASE_URL does not move it.
	 */
	public static final String TRAIN_URL = "https://rail.example:9020/portal/loginTrain";
	
	public static final int GET_PAY_BILL_CODE = 146;
	public static final int GET_MY_APPLY_CODE = 147;
	public static final int GET_MY_SP_CODE = 148;
	public static final int GET_MY_CS_CODE = 149;
	public static final int GET_SHENPI_DETAIL_CODE = 150;
	/**
	 * The three approval-action codes pair with getShenpiAgreeUrl, getShenpCxiUrl and
	 * getShenpiRejectUrl. Note the values: cancel is 153 and reject is 152, so the declaration
	 * order does not follow the numbers.
	 */
	public static final int GET_SHENPI_AGREE_CODE = 151;
	public static final int GET_SHENPI_CX_CODE = 153;
	public static final int GET_SHENPI_REJECT_CODE = 152;
	/**
	 * Shares the value 156 with GET_APPLY_SP_CODE and GET_APPLY_SP_New_CODE.
	 */
	public static final int GET_ZJ_CODE = 156;
	/**
	 * WS_EVECTION_NEW_CODE, WSREIMBURSE_EVECTION_CODE and GET_APPROVAL_CODE all equal 229.
	 */
	public static final int WS_EVECTION_NEW_CODE = 229;
	public static final int WSREIMBURSE_EVECTION_CODE = 229;
	public static final int GET_TC_PRIVATE_CODE = 295;
	/**
	 * GET_ZG_DEPT_LIST_CODE, GET_CAR_JOURNEY_CODE and GET_CAR_JOURNEY_Detail_CODE all equal 289.
	 * They belong to getZgDepartListUrl, getCarJourneyUrl and getCarJourneyDetailUrl, which are
	 * three different endpoints.
	 */
	public static final int GET_ZG_DEPT_LIST_CODE = 289;
	public static final int GET_CAR_JOURNEY_CODE = 289;
	public static final int GET_CAR_JOURNEY_Detail_CODE = 289;
	public static final int GET_CANCEL_CAR_JOURNEY_CODE = 290;
	public static final int GET_DOWNLOAD_CONFIRMATION_CODE = 292;
	public static final int GET_SEND_CAR_CONFIRMATION_CODE = 293;
	public static final int GET_EXPENSE_TRAIN_CODE = 281;
	public static final int UPDATE_CAR_COST_CODE = 294;
	public static final int GET_TARIN_JOURNEY_CODE = 280;
	public static final int GET_TARIN_CANCEL_EXPENSE_CODE = 282;
	public static final int GET_BATCH_DOWNLOAD_CODE = 193;
	public static final int GET_BATCH_CANCEL_CODE = 194;
	public static final int GET_BATCH_SURE_CODE = 195;
	/**
	 * Pairs with getSqPublicUrl, while GET_SQ_CODE 264 pairs with GET_SQ_URL. The two codes are
	 * distinct even though the names are close.
	 */
	public static final int GET_SQ_PUBLIC_CODE = 288;
	public static final int GET_FYD_CODE = 265;
	public static final int GET_SQ_CODE = 264;
	
	public static final int GET_DEPART_STAFF_LIST_CODE = 155;
	public static final int GET_DEPART_LIST_CODE = 154;
	public static final int GET_HIS_PERSON_CODE = 157;
	public static final int GET_APPLY_SP_CODE = 156;
	public static final int GET_APPLY_SP_New_CODE = 156;
	/**
	 * AD_RECORD_CODE 159 goes with getAdRecordUrl. AD_GROUP_CODE and COST_RECORD_CODE share 160.
	 */
	public static final int AD_RECORD_CODE = 159;
	public static final int AD_GROUP_CODE = 160;
	public static final int COST_RECORD_CODE = 160;

    /**
     * Shares 242 with GET_GROUP_MANAGER_BY_OBTUSERNAME_CODE. Likewise, GET_OUT_EVECTION_CODE and
     * GET_CITY_LIST_CODE below share 243.
     */
    public static final int GET_RELATION_PERSON_CODE = 242;
    public static final int GET_GROUP_MANAGER_BY_OBTUSERNAME_CODE = 242;
    public static final int GET_GROUP_MANAGER_CODE = 241;
    public static final int GET_OUT_EVECTION_CODE = 243; //出差申请
    public static final int GET_CITY_LIST_CODE = 243;
    public static final int GET_WORKINT_REPORT_CODE = 244;
    public static final int GET_EVECTION_TYPE_CODE = 245;
    public static final int GET_SHOUKUAN_LIST_CODE = 246;
    public static final int GET_SHOUKUAN_DELETE_CODE = 247;
    /**
     * Shares 247 with GET_SHOUKUAN_DELETE_CODE on the line above.
     */
    public static final int GET_CITY_INTL_LIST_CODE = 247;
    public static final int GET_SHOUKUAN_DEFAULT_CODE = 248;
    public static final int GET_SHOUKUAN_DETAIL_CODE = 249;
    public static final int SAVE_DATA_CODE = 250;
    public static final int UPDATE_DATA_CODE = 251;
    public static final int ZG_LOGIN_CODE = 252;
    public static final int ZG_GET_SMS_CODE = 253;
    public static final int ZG_CHECK_SMS_CODE = 254;
    public static final int ZG_RESET_PWD_CODE = 255;
    public static final int ZG_UPDATE_PWD_CODE = 256;
    public static final int ZG_CG_TYPE_CODE = 257;
    public static final int GET_SC_REASON_CODE = 258;
    public static final int INTERNAL_DOWNLOAD_APPROVAL_CODE = 259;
    public static final int INTERNAL_DOWNLOAD_PRICE_CODE = 260;
    public static final int INTERNAL_DETERMINE_SELECT_CODE = 261;
    public static final int INTERNAL_APPROVAL_LIST_CODE = 262;
    public static final int INTERNAL_GET_APPROVAL_DETAIL_CODE = 263;

	public static final int GET_AD_INFO_CODE = 145;
	public static final int GET_HX_LOGIN_PARAMS_CODE = 285;
	public static final int GET_PJX_CODE = 286;
	public static final int GET_DZCS_CODE = 266;
	public static final int XY_HOTEL_CODE = 226;
	/**
	 * Shares 270 with GET_TRAIN_TRAVEL_LIST_CODE further down.
	 */
	public static final int GET_HX_LOGIN_CODE = 270;
	public static final int GET_LC_LOGIN_CODE = 283;
	public static final int GET_ODY_CODE = 279;
	public static final int GET_WX_TICKET_CODE = 284;
	public static final int GET_XC_LOGIN_CODE = 268;
	public static final int DEPART_BILL_CODE = 161;
	public static final int DEPART_BILL_MONEY_CODE = 162;
	public static final int DEPART_BILL_LIST_CODE = 163;
	public static final int DEPART_BILL_CENTER_LIST_CODE = 164;
	public static final int DEPART_SERVICE_LIST_CODE = 165;
	public static final int DEPART_CONNECT_LIST_CODE = 166;
	public static final int DEPART_RELATION_LIST_CODE = 167;
	public static final int SET_ORDER_EXCEPTION_CODE = 168;
	public static final int SET_ORDER_NORMAL_CODE = 169;
	public static final int GET_REMIND_ORDER_CODE = 170;
	public static final int GET_DEPT_BILL_CONFIRM_CODE = 171;
	public static final int SAVE_DEPT_BILL_CONFIRM_CODE = 172;
	public static final int GET_XC_BRANCH_CODE = 173;
	public static final int GET_DEPART_SP_DETAIL_CODE = 174;
	public static final int SEND_EMAIL_CODE = 175;
	public static final int GET_UNREIMBURSE_CONSUME_CODE = 178;
	public static final int GET_CONSUME_TYPE_CODE = 179;
	public static final int GET_CONSUME_NAME_CODE = 180;
	public static final int FIND_RUNNING_ORDER_LIST_CODE = 196;
	public static final int SEND_TRAIN_EMAIL_CODE = 278;
	public static final int FIND_CATEGORY_PERSON_LIST_CODE = 199;
	public static final int TO_ADD_ORDER_LIST_CODE = 197;
	public static final int TO_SAVE_FRIST_PART_CODE = 198;
	public static final int TO_SAVE_SECOND_PART_CODE = 201;
	public static final int FIND_CITY_LIST_CODE = 200;
	/**
	 * Shares 200 with FIND_CITY_LIST_CODE on the line above.
	 */
	public static final int FIND_NON_PERSON_LIST_CODE = 200;
	public static final int DRAFI_VIEW_CODE = 202;
	public static final int COPY_HISTORY_ORDER_LIST_TO_DRAFT_CODE = 206;
	public static final int FIND_DRAFT_ORDER_LIST_PAGE_CODE = 203;
	public static final int FIND_REVOKE_ORDER_LIST_PAGE_CODE = 204;
	public static final int FIND_FINISH_ORDER_LIST_PAGE_CODE = 205;
	public static final int DELETE_DRAFT_CODE = 207;
	public static final int COPY_RUNNING_ORDER_CODE = 224;
	/**
	 * Shares 224 with COPY_RUNNING_ORDER_CODE on the line above.
	 */
	public static final int INTERNAL_SEND_EMAIL_CODE = 224;
	public static final int To_Select_Quotation_CODE = 208;
	public static final int SELECT_SCHEME_CODE = 209;
	public static final int SEND_TO_TMC_CODE = 211;
	public static final int ADD_BDW_CODE = 212;
	public static final int ADD_WDW_CODE = 213;
	public static final int DELETE_BDW_CODE = 214;
	public static final int DELETE_WDW_CODE = 215;
	public static final int CX_ORDER_CODE = 216;
	public static final int Select_Quotation_CODE = 219;
	public static final int Finished_View_CODE = 220;
	public static final int Revoke_View_CODE = 221;
	public static final int Going_View_CODE = 222;
	/**
	 * Shares 223 with DOWNLOAD_ORDER_LIST_CODE.
	 */
	public static final int Update_Order_CODE = 223;
	public static final int GET_YUSUAN_CODE = 228;
	public static final int Modify_Wdw_Msg_CODE = 218;
	public static final int Modify_Bdw_Msg_CODE = 217;
	public static final int ADD_SMALL_JOURNEY_TO_BIGJOURNEY_CODE = 314;
	public static final int SEND_BIG_JOURNEY_EMAIL_CODE = 313;
	public static final int EXPENSE_BIGJOURNEY_CODE = 315;
	public static final int CANCEL_BIGJOURNEY_CODE = 316;
	public static final int MERGE_JOURNEY_CODE = 302;
	public static final int BATCH_CANCEL_CODE = 303;
	public static final int BATCH_CONFIRM_CODE = 304;
	public static final int GET_ALL_JOURNEY_LIST_CODE = 301;
	public static final int GET_HOTEL_JOURNEY_CODE = 296;
	public static final int GET_CANCEL_BX_CAR_JOURNEY_CODE = 297;
	public static final int GET_CANCEL_BX_HOTEL_JOURNEY_CODE = 299;
	public static final int GET_CONFIRM_BX_CAR_JOURNEY_CODE = 298;
	public static final int GET_CONFIRM_BX_HOTEL_JOURNEY_CODE = 300;
	public static final int GET_CONFIRM_CAR_JOURNEY_CODE = 291;
	public static final int GET_HX_FORGET_PWD_CODE = 267;
	public static final int GET_TRAIN_TRAVEL_LIST_CODE = 270;
	public static final int GET_TRAIN_TRAVEL_DETAIL_CODE = 271;
	public static final int GET_TRAIN_ORDER_DETAIL_CODE = 272;
	public static final int GET_TRAIN_GENERATE_CONFIRMATION_CODE = 273;
	public static final int GET_TRAIN_CANCEL_JOURNEY_CODE = 274;
	public static final int GET_TRAIN_CONFIRM_JOURNEY_CODE = 275;
	public static final int GET_TRAIN_EXCEPTION_CONTENT_CODE = 276;
	public static final int TRAIN_COST_RECORD_CODE = 277;
	
	public static final int GET_APPROVAL_CODE = 229;
	public static final int GET_APPROVAL_DETAIL_CODE = 230;
	public static final int GET_HOME_PAGE_CODE = 319;
	public static final int GET_EVECTION_LIST_CODE = 318;
	public static final int DOWNLOAD_ORDER_LIST_CODE = 223;
	public static final int GET_EVECTION_PERSON_LIST_CODE = 322;
	public static final int GET_PROTOCOL_URL_CODE = 321;
	public static final int GET_ONLINE_SERVICE_CODE = 320;
	/**
	 * Pairs with twoDimensionTokenLoginUrl, and CODE_LOGIN_URL_CODE 134 pairs with codeLoginUrl.
	 */
	public static final int two_dimension_token_login_code = 309;
	/**
	 * An int request code despite lacking the _CODE suffix. Its endpoint is the String
	 * getBigJourneyList, and because the two types differ, the compiler rejects passing one where
	 * the other is expected.
	 */
	public static final int GET_BIG_JOURNEY_LIST = 305;
	public static final int REMOVE_SMALL_JOURNEY_CODE = 311;
	public static final int GET_BIG_JOURNEY_DETAIL_CODE = 310;
	public static final int GET_DOWNLOAD_BIGJOURNEY_CONFIRMATION_PATH_CODE = 312;
	public static final int GET_CENTER_LIST_CODE = 192;
	
	public static final int ADD_CATEGORY_CODE = 210;
	public static final int CHECK_SMS_CODE_CODE = 307;
	/**
	 * Shares 307 with CHECK_SMS_CODE_CODE on the line above. The matching endpoints,
	 * checkIdCodeUrl and checkSmsCodeUrl, are different.
	 */
	public static final int CHECK_ID_CODE_CODE = 307; 
	/**
	 * Unlike the other request codes, which are all at least 101, these three sit at 8, 9 and 10.
	 */
	public static final int GET_HX_PWD_CODE = 10;
	public static final int GET_SMS_CODE_CODE = 306;
	public static final int HANGXIN_NEW_LOGIN_CODE = 8;
	public static final int MODIFY_NEW_PSW_CODE = 9;

	public static final String getTerminalInfoUrl = BASE_URL + "/wsTerminalinforecord/getTerminalinfoInfo";

	/**
	 * Four literals joined with + at compile time make one constant string, with nothing inserted
	 * between the pieces. Rewrapping it must keep every character inside the quotes and add no
	 * spaces or line breaks.
	 */
	public final static String LOGIN_RSA_ENCTRY_STR =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApV3tAqHywc/i8uNqeEdm95Rj9w78vY3rQu1DeJYn3Wgz5ztLtj0Fs8x1nOMSfsKz" +
					"udXz4OzASg8XZH5GmYwmFD7DVpzvtGseSqmF0rbuaeaa5dfhO/nLJ8Ouu+KQIdBf8/EOdaBkCMucwFepJ6AWb1aNLEWWH5iveSjrx2q8wppSmKbq" +
					"88mvK2pgb3Ub4n3X9tBmsQnxqzGG0C/C+4zqJerdha8x0rByn6JMaCOq0ALlv+XMA8SvmIHTdzbPiOJVsuhztxI3SuWBhdEwtbYiH0EutOeQ5LWy" +
					"xxchgShkqWTkospe6NuC9oOQ3ZeSOuV0vgN3dYDmLAaBXatlK/Zt5wIDAQAB";

	/**
	 * From here to the end, endpoints are in alphabetical order by field name and use camelCase.
	 * Each one's code must be found by a matching upper-case name elsewhere, for example this one
	 * with ADD_SMALL_JOURNEY_TO_BIGJOURNEY_CODE 314.
	 */
	public static final String addSmallJourneyToBigJourneyUrl = BASE_URL+"/wsCommonJourney/addSmallJourneyToBigJourney";
	public static final String batchCancelJourney = BASE_URL+"/wsCommonJourney/batchCancelConfirmAllJourney";
	public static final String batchConfirmJourney = BASE_URL+"/wsCommonJourney/batchConfirmAllJourney";
	public static final String cancelBigJourneyUrl = BASE_URL+"/wsCommonJourney/cancelBigJourney";
	public static final String cancelExpenseJourneyUrl = BASE_URL+"/wsJourney/cancelExpenseJourney";
	public static final String cancelExpenseUrl = BASE_URL+"/wsExpense/cancelExpense";
	public static final String cancelJourneyUrl = BASE_URL+"/wsJourney/confirmJourneyQX";
	public static final String checkIdCodeUrl = BASE_URL+"/wsTallevia/checkIdCodeForLogin";
	public static final String checkSmsCodeUrl = BASE_URL+"/wsTravelsky/checkVerificationCodeForLoginV2";
	public static final String codeLoginUrl = BASE_URL+"/ws/twoDimensionCodeLogin";
	public static final String confirmJourneyUrl = BASE_URL+"/wsJourney/confirmJourney";
	public static final String consumeRecordListNewUrl = BASE_URL+"/wsReimburseEvection/getConsumePage";
	public static final String consumeRecordListUrl = BASE_URL+"/wsConsume/findConsumePage";
	public static final String deleteCommentListUrl = BASE_URL+"/wsCommentList/deleteComment";
	public static final String deleteConsumeRecordUrl = BASE_URL+"/wsConsume/delete";
	public static final String deleteListRecord = BASE_URL+"/wsExpense/deleteExpenseById";
	/**
	 * Two download paths, one for a PDF, exist alongside a single DOWNLOAD_FILE_URL_CODE 128, so
	 * the code alone does not show which path was requested.
	 */
	public static final String downLoadFilePdfUrl = BASE_URL+"/wsJourney/confirmationPdfForMobilePhone";
	public static final String downLoadFileUrl = BASE_URL+"/wsJourney/confirmationForMobilePhone";
	public static final String expenseBigJourneyUrl = BASE_URL+"/wsCommonJourney/expenseBigJourney";
	public static final String expenseJourneyUrl = BASE_URL+"/wsJourney/expenseJourney";
	public static final String getAdInfoUrl = BASE_URL+"/wsAdvertisment/getAdvertisment";
	public static final String getAdRecordUrl = BASE_URL+"/wsAdvertisment/advertismentClickRecord";
	public static final String getAllJourneyList = BASE_URL+"/wsCommonJourney/getAllJourneyList";
	public static final String getBigJourneyDetailUrl = BASE_URL+"/wsCommonJourney/getBigJourneyDetail";
	public static final String getBigJourneyList = BASE_URL+"/wsCommonJourney/getBigJourneyList";
	public static final String getBillDetailList = BASE_URL+"/wsBillcategory/getBillcategoryModel";
	public static final String getBillList = BASE_URL+"/wsBillcategory/getBillcategoryPage";
	public static final String getCancelBxCarJourneyUrl = BASE_URL+"/wsCar/carJourneyCancelExpense";
	public static final String getCancelBxHotelJourneyUrl = BASE_URL+"/wsHotel/hotelOrderCancelExpense";
	public static final String getCancelCarJourneyUrl = BASE_URL+"/wsCommon/cancelConfirmOrder";
	public static final String getCarExpenseJourneyUrl = BASE_URL+"/wsCar/carJourneyExpensePage";
	public static final String getCarJourneyDetailUrl = BASE_URL+"/wsCommonJourney/getCommonJourneyDetail";
	public static final String getCarJourneyUrl = BASE_URL+"/wsCommonJourney/getCommonJourneyList";
	public static final String getCategoryJourneyListUrl = BASE_URL+"/wsJourney/getCategoryJourneyList";
	public static final String getCommentListUrl = BASE_URL+"/wsCommentList/getCommentList";
	public static final String getConfirmBxCarJourneyUrl = BASE_URL+"/wsCar/carJourneyExpense";
	public static final String getConfirmBxHotelJourneyUrl = BASE_URL+"/wsHotel/hotelOrderExpense";
	public static final String getConfirmCarJourneyUrl = BASE_URL+"/wsCommon/confirmOrder";
	public static final String getConsumeNameUrl = BASE_URL+"/wsConsume/getDeptAgentPeople";
	public static final String getConsumeTypeUrl = BASE_URL+"/wsConsume/getConsumeList";
	/**
	 * getCostCenterUrl goes to "/wsJourney/changeCost", and getCostTrainCenterUrl goes to
	 * "/wsTrain/updateCost". They are separate endpoints for separate journey kinds.
	 */
	public static final String getCostCenterUrl = BASE_URL+"/wsJourney/changeCost";
	public static final String getCostTrainCenterUrl = BASE_URL+"/wsTrain/updateCost";
	public static final String getCustomerCertificateUrl = BASE_URL+"/wsPerson/getCustomerCertificate";
	public static final String getDepartListUrl = BASE_URL+"/wsCategory/getDeptPage";
	public static final String getDepartSpDetail = BASE_URL+"/wsDeptBillCategory/getDeptBillApprovalDetail";
	public static final String getDepartStaffListUrl = BASE_URL+"/wsDept/getPersonPage";
	public static final String getDeptBillCenterListUrl = BASE_URL+"/wsDeptBillCategory/getDeptBillCostList";
	public static final String getDeptBillConfirmUrl = BASE_URL+"/wsDeptBillCategory/deptBillcategoryConfirm";
	public static final String getDeptBillListUrl = BASE_URL+"/wsDeptBillCategory/getDeptBillList";
	public static final String getDeptBillMoneyUrl = BASE_URL+"/wsDeptBillCategory/getDeptTotalPrice";
	public static final String getDeptBillUrl = BASE_URL+"/wsDeptBillCategory/getDeptBill";
	public static final String getDeptConnectListUrl = BASE_URL+"/wsDeptBillCategory/getRelationDeptBill";
	public static final String getDeptRelationListUrl = BASE_URL+"/wsDeptBillCategory/getRelationDept";
	public static final String getDeptRemindOrderUrl = BASE_URL+"/wsOrderlist/remindOrderlistConfirm";
	public static final String getDeptServiceListUrl = BASE_URL+"/wsCompany/getCategoryCompanyList";
	public static final String getDownLoadConfirmationUrl = BASE_URL+"/wsCommon/downloadConfirmation";
	public static final String getDownloadBigJourneyConfirmationPathUrl = BASE_URL+"/wsCommonJourney/getDownloadBigJourneyConfirmationPath";
	public static final String getEvectionUrl = BASE_URL+"/wsReimburseEvection/getEvectionPage";
	public static final String getExpenseTrainUrl = BASE_URL+"/wsTrain/expenseTrainJourney";
	public static final String getGroupAdUrl = BASE_URL+"/wsUtil/getOmsUrl";
	public static final String getHisPersonUrl = BASE_URL+"/wsPerson/getHistoryPersonLists";
	public static final String getHomePageUrl = BASE_URL+"/wsEtripH5Application/getH5FuncUrl";
	public static final String getHotelExpenseJourneyUrl = BASE_URL+"/wsHotel/hotelRoomOrderExpensePage";
	/**
	 * Pairs with GET_HX_LOGIN_PARAMS_CODE 285.
	 */
	public static final String getHxLoginParams = BASE_URL+"/wsTallevia/getAuthCode";
	public static final String getJourneyDetailUrl = BASE_URL+"/wsJourney/getJourney";
	public static final String getLcLoginUrl = BASE_URL+"/wsCostControl/getFeikongLoginUrl";
	public static final String getListRecord = BASE_URL+"/wsExpense/getExpenseBeanByEvidenceNo";
	public static final String getMyCsUrl = BASE_URL+"/wsNewApproval/getCCTaskPage";
	public static final String getOdyUrl = BASE_URL+"/wsCelebration/getOudianyunLoginUrl";
	public static final String getOnlineServiceUrl = BASE_URL+"/wsEtripH5Application/getOnlineServiceUrl";
	public static final String getOrderDetailUrl = BASE_URL+"/wsOrderlist/getOrderModel";
	public static final String getOrderList = BASE_URL+"/wsOrderlist/getList";
	public static final String getPayBillCateUrl = BASE_URL+"/wsBillcategory/toPayBillCategory";
	public static final String getPjxUrl = BASE_URL+"/wsBusinessWebsite/getBMPersonId";
	public static final String getProtocolUrl = BASE_URL+"/wsCommon/getProtocolUrl";
	public static final String getRecordDetail = BASE_URL+"/wsExpense/getExpenseById";
	public static final String getSZPrivateUrl = BASE_URL+"/wsUcar/personnalRemitLogin";
	public static final String getSZPublicUrl = BASE_URL+"/wsUcar/businessRemitLogin";
	public static final String getSendCarConfirmationUrl = BASE_URL+"/wsCommon/sendConfirmationMail";
	public static final String getShenpCxiUrl = BASE_URL+"/wsNewApproval/approvalRepeal";
	public static final String getShenpiAgreeUrl = BASE_URL+"/wsNewApproval/approvalAgree";
	public static final String getShenpiDetailUrl = BASE_URL+"/wsEvection/getEvection";
	public static final String getShenpiRejectUrl = BASE_URL+"/wsNewApproval/approvalRefuse";
	public static final String getSmsCodeUrl = BASE_URL+"/wsTallevia/sendSmsLoginCode";
	public static final String getSpecialListUrl = BASE_URL+"/wsSpecialticket/specialTicketList";
	public static final String getSqPublicUrl = BASE_URL+"/wsShouQiYueChe/getShouQiYueChePublicLoginUrl";
	public static final String getTarinCancelExpenseUrl = BASE_URL+"/wsTrain/cancelExpenseTrainJourney";
	public static final String getTarinJourneyUrl = BASE_URL+"/wsTrain/getCategoryTrainJourneyList";
	public static final String getTcPrivateTypeUrl = BASE_URL+"/wsTongChengTrip/getDTSso";
	public static final String getTokenUrl = BASE_URL+"/wsToken/getToken";
	public static final String getTrainTokenUrl = BASE_URL+"/wsTrainValue/getTrainValue";
	public static final String getUnReimburseConsumeUrl = BASE_URL+"/wsConsume/getUnReimburseConsume";
	public static final String getWxTicket = BASE_URL+"/wsWechat/getTicket";
	public static final String getXcBranch = BASE_URL+"/wsCategory/getBranch";
	public static final String licenseAuthLoginUrl = BASE_URL+"/wsTallevia/licenseAuthLogin";
	/**
	 * The same string as GET_HX_LOGIN_URL, paired here with LOGIN_HX_H5_CODE 317.
	 */
	public static final String loginHxH5 = BASE_URL+"/wsTallevia/loginHx";
	public static final String mergeJourney = BASE_URL+"/wsCommonJourney/mergeBigJourney";
	public static final String orderMatchRecord = BASE_URL+"/wsOrderlist/orderMatchConfirm";
	public static final String payBillUrl = BASE_URL+"/wsBillcategory/payBillCategory";
	public static final String reimburseAddUrl = BASE_URL+"/wsReimburseEvection/toAdd";
	public static final String removeSmallJourneyUrl = BASE_URL+"/wsCommonJourney/removeSmallJourneyFromBigJourney";
	public static final String saveCommentUrl = BASE_URL+"/wsCommentList/saveComment";
	public static final String saveConsumeRecordUrl = BASE_URL+"/wsConsume/save";
	public static final String saveDeptBillApproval = BASE_URL+"/wsDeptBillCategory/saveDeptBillApproval";
	public static final String saveListRecord = BASE_URL+"/wsExpense/batchSaveExpense";
	public static final String saveRecord = BASE_URL+"/wsExpense/saveExpense";
	public static final String sendBigJourneyEmailUrl = BASE_URL+"/wsCommonJourney/sendBigJourneyEmail";
	public static final String sendEmailDetail = BASE_URL+"/wsJourney/sendEmail";
	public static final String sendSubmitUrl = BASE_URL+"/wsReimburseEvection/save";
	public static final String sendTrainEmailUrl = BASE_URL+"/wsTrain/sendEmail";
	public static final String serverCommentUrl = BASE_URL+"/wsCommentResult/getCommentResult";
	public static final String serverListUrl = BASE_URL+"/ws/getCompanyListByObtUserName";
	public static final String setDeptOrderExceptionUrl = BASE_URL+"/wsOrderlist/orderMarkException";
	public static final String setDeptOrderNormalUrl = BASE_URL+"/wsOrderlist/orderRecover";
	public static final String showConsumeRecordUrl = BASE_URL+"/wsConsume/detail";
	public static final String ticketSpecialUrl = BASE_URL+"/ws/getInvoice";
	public static final String travelDetail = BASE_URL+"/wsExpense/getOrderlistByTicketNo";
	public static final String twoDimensionTokenLoginUrl = BASE_URL+"/ws/twoDimensionTokenLogin";
	public static final String updateCarCostUrl = BASE_URL+"/wsCommon/updateJourneyCost";
	public static final String updateConsumeRecordUrl = BASE_URL+"/wsConsume/update";

	/**
	 * The only field that is not final. Being static, it holds one value per loaded class, shared
	 * by every caller, and starts at Java's int default of 0. It is neither volatile nor guarded,
	 * so a write on one thread is not guaranteed to be seen by another without outside
	 * synchronization.
	 */
	public static int second;
	//******************************************************
}
