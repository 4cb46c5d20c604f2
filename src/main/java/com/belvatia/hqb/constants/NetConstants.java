/*
 * Holds the server endpoint URLs and object-storage settings as string constants. Each endpoint is
 * IP followed by a relative path, so changing IP moves all of them at once; the three Oss
 * constants are not built from IP and stand alone. Several constants share one path, so callers
 * that look different can reach the same endpoint, and editing one of them leaves its twins
 * unchanged.
 */
package com.belvatia.hqb.constants;

public class NetConstants {
    /**
     * The base ends in a slash and every path below starts without one, so concatenation gives
     * exactly one separator. Any replacement base has to keep the trailing slash.
     */
    public static final String IP = "https://api.service.example/";


    public static final String Login = IP + "login";
    public static final String ExitLogin = IP + "loginOut";
    /**
     * Same path as VisitorRegisterManule; both search users by name or number.
     */
    public static final String getUserByName = IP + "user/findByNameOrNumber";  //通過姓名查詢

    /**
     * Same path as BorrowKeyRecordDetail.
     */
    public static final String BorrowKeyRoomKey = IP + "apartment/borrowKeyRecord/findPageByUserId";//學生借鑰匙記錄列表

    public static final String GetBasicData = IP + "sys/operator/buildFlatTree";
    public static final String GetFunctionModuleData = IP + "apartment/findList";
    public static final String GetStudent = IP + "school/room/findListByRoomId";

    public static final String GetOssSTSData = IP + "oss/getSts";//获取临时凭证
    public static final String ModifyPassword = IP + "sys/operator/updatePwd";//修改密码

    public static final String GetVersionData = IP + "sys/version/findOne";//版本更新

    public  static final String WeekDataList = IP + "apartment/week/record/findPage";
    public  static final String GetFlatTree = IP + "school/flat/tree";//获取公寓树

    public  static final String HasKey = IP + "apartment/borrowKeyRecord/check";//是否有钥匙
    public  static final String BorrowKey = IP + "apartment/borrowKeyRecord/insert";//借钥匙
    public  static final String KEY_MODULE_BY_STATUS  = IP + "apartment/borrowKeyRoom/findPage";

    public  static final String GET_COMMIT_SELECT = IP + "sys/dict/data/findList";
    public  static final String KEY_RECORD = IP + "apartment/borrowKeyRoom/findPageByMult";  //钥匙状态管理查询

    public  static final String FIND_GRADE_BY_COLLEGE = IP + "school/grade/findList";
    public  static final String FIND_USER_BY_GRADE_ID = IP + "user/findStudentByGradeId";  //通过年级id查询学生
    public  static final String FIND_VENUES_BAD_RECORD = IP + "venues/appointment/bad/record/submit";

    /**
     * Same path as BulkGoodsListData.
     */
    public  static final String BulkGoodsRecord = IP + "apartmentBulkGoodsBook/findPage"; //大宗物品列表
    /**
     * One of four constants on user/getByCardIdOrNumber, together with LateRegisterManule,
     * BorrowKeyManule and IllegalGoodsManule.
     */
    public  static final String BulkGoodsManule = IP + "user/getByCardIdOrNumber";
    public  static final String BulkGoodsAdd = IP + "apartmentBulkGoodsBook/insert";
    public  static final String BulkGoodsListData = IP + "apartmentBulkGoodsBook/findPage";
    public  static final String BulkGoodsInfo = IP + "apartmentBulkGoodsBook/findById";

    public  static final String WeekAndSemester = IP + "apartment/week/type/getWeeks";

    public static final String IsUfaceDeviceEnable = IP + "uface/device/findOne";//判断该宿舍uface使用状态
    public static final String UfaceOpenOrCloseDiscern = IP + "uface/device/updateDiscern";//开启或关闭uface
    public static final String BindUface = IP + "uface/device/bindPad";//绑定uface
    public static final String uploadUfacePhoto = IP + "uface/user/acq";//拍照

    public static final String FIND_VENUES_LIST = IP + "venues/findList";//场馆列表
    public static final String FIND_VENUES_BY_ID = IP + "venues/findById";//场馆详情

    public static final String GetSecret = IP + "api/getSecret";

    public static final String FIND_VENUES_PAGE_LIST = IP + "venues/appointment/page/for/appoint";//预约
    public static final String FIND_VENUES_CANCEL = IP + "venues/appointment/sign/cancle";

    /**
     * Insert, pending count and detail use the venuesAppointment prefix, while listing, cancel and
     * sign in or out use venues/appointment. These are two distinct paths, not spellings of one.
     */
    public static final String FIND_VENUES_INSERT = IP + "venuesAppointment/insert";//添加预约
    public static final String FIND_VENUES_FIND_DO = IP + "venuesAppointment/findUnDoByVenuesId";//查询待处理人数
    public static final String FIND_VENUES_DETAIL = IP + "venuesAppointment/findById";//预约详情
    public static final String FIND_VENUES_GET_CAMPUS = IP + "school/college/group/campus";//获取楼区

    public static final String FIND_VENUES_SIGN_IN = IP + "venues/appointment/sign/in";//签到接口
    public static final String FIND_VENUES_SIGN_OUT = IP + "venues/appointment/sign/out";//签退接口

    public static final String findCurrentTime = IP + "school/year/getCur";

    public static final String VIOLATION_INSERT = IP + "apartment/break/disc/insert";  //违纪纪录添加
    public static final String VIOLATION_GET_LIST_BY_USERID = IP + "apartment/break/disc/findList";
    public static final String VIOLATION_GETDETAIL_BY_ID = IP + "apartment/break/disc/findById";  //违纪纪录详情
    public static final String VIOLATION_GETDETAIL_PAGE = IP + "apartment/break/disc/findPage";
    /**
     * A device-status check under uface/device, next to IsUfaceDeviceEnable, which reads whether
     * the dormitory's device is in use.
     */
    public static final String isONLine = IP +  "uface/device/findDeviceStatus";
    public static final String VisitorRegisterManule = IP + "user/findByNameOrNumber";
    public static final String VisitorRegisterDetailVisitorOut = IP + "apartment/visitorStaff/leave";
    public static final String VisitorRegisterDetailListData = IP + "apartment/visitorStaff/findNotLeaverByUserId";
    public static final String AddVisitorData = IP + "apartment/visitorRecord/insert";

    public static final String VisitorRecord = IP + "apartment/findVisitorForPage";

    public static final String LateRegisterListData = IP + "apartmentStayOutBook/findPage";//夜不归宿数据
    public static final String LateRegisterManule = IP + "user/getByCardIdOrNumber";
    public static final String LateRegisterAdd = IP + "apartmentStayOutBook/insert";//添加夜不归宿
    public static final String LATER_DETAIL_BY_ID = IP + "apartmentStayOutBook/findById";//根据主键查詢
    public static final String StayVacationData = IP + "apartmentHolidayApply/findPage";//假期留宿数据申请
    public static final String StayVacationList = IP + "apartmentHoliday/findPage";//假期留宿列表


    public static final String DormScoreUploadData = IP + "apartment/markRecord/upload";
    public static final String DormScoreModelType = IP + "apartment/markTemplate/findList";  //宿舍打分表模板列表
    public static final String DormScoreSpecificModel = IP + "apartment/markTemplate/findByMarkId";

    public static final String UnReturnedKey = IP + "apartment/borrowKeyRecord/findUnReturnKeyRecords";  //未归还钥匙数据
    public static final String ReturnKey = IP + "apartment/borrowKeyRecord/back";  //归还钥匙

    public static final String BorrowKeyManule = IP + "user/getByCardIdOrNumber";  //手动搜索
    public static final String BorrowNoBack = IP + "apartment/lend/key/update";
    public static final String BorrowNoFind = IP + "apartment/lend/key/staff/findPage";

    public static final String VisitorRecordDetail = IP + "apartment/visitorStaff/findPage";

    public static final String FreshmanRecord = IP + "register/report/findPage";
    public static final String FreshmanManuleRegister = IP + "register/report/findByNumberAndCardId";//手动搜索
    /**
     * GoCheckInActivity posts schoolId, userId, flatId, room, reportWay, year and token here to
     * record a freshman check-in. It treats return code "000000" as success.
     */
    public static final String FreshmanAddRegister = IP + "register/report/insert";//添加记录
    /**
     * GoCheckInActivity posts token and userId here. A response whose param, entity or data is
     * null is read as "not yet checked in".
     */
    public static final String FreshmanRecordDetail = IP + "register/report/findRegReportDetails";

    /**
     * Same path as IllegalGoodsGoodsListInfo.
     */
    public static final String IllegalGoodsSearch = IP + "apartmentPeccancyGoodsBook/findPage";
    public static final String IllegalGoodsGoodsListInfo = IP + "apartmentPeccancyGoodsBook/findPage";//违禁物品列表数据
    public static final String IllegalGoodsRoomInfo = IP + "school/room/findOneById";//违禁物品寝室数据
    public static final String IllegalGoodsSpecificGoodsInfo = IP + "apartmentPeccancyGoodsBook/findById";//违禁物品物品
    public static final String IllegalGoodsClaim = IP + "apartmentPeccancyGoodsBook/update";//认领违禁物品
    public static final String FindListByGradeId = IP + "sys/operator/findListByGradeId";
    public static final String IllegalGoodsManule = IP + "user/getByCardIdOrNumber";//手动搜索
    public static final String IllegalGoodsUploadData = IP + "apartment/peccancy/goods/book/upload";

    public static final String CheckSleepUploadData = IP + "apartment/checkroom/record/upload";

    public static final String BorrowDetail = IP + "apartment/lend/key/record/findById";

    public static final String BorrowNoList = IP + "apartment/lend/key/record/findPage";

    public static final String BorrowNoInsert = IP + "apartment/lend/key/insert";//新增记录

    public static final String BorrowKeyRecordDetail = IP + "apartment/borrowKeyRecord/findPageByUserId";
    public static final String BorrowKeyRoomSpecificKey = IP + "apartment/borrowKeyRecord/findById";//查询指定钥匙

    public static final String findLastOne = IP + "uface/backRecord/findLastOne";
    /**
     * OssBucket, OssEndPoint and OssDisplayer are not prefixed with IP. The endpoint is a bare
     * host without a scheme, and OssDisplayer ends in a slash, so a name can be appended to it
     * directly.
     */
    public static final String OssBucket = "example-bucket";
    public static final String OssEndPoint = "oss-cn-hangzhou.aliyuncs.com";//oss的ip地址
    public static final String OssDisplayer = "apartment/";

    public static final String UserDetailInfo = IP + "user/findById";//个人信息查询

    public static final String UfaceHasGetMessage = IP + "uface/backRecord/message";//获取是否有未取得验证结果

    public static final String WeekAndTypeList = IP + "apartment/week/type/findList";
    /**
     * Room and floor lookups use findList, while GetFlat uses findPage, the paged variant used by
     * the other findPage endpoints above.
     */
    public static final String GetRoom = IP + "school/room/findList";
    public static final String GetFloor = IP + "school/floor/findList";
    public static final String GetFlat = IP + "school/flat/findPage";

    public static final String findBedInfoBySchoolRoomId = IP + "user/findBedInfoBySchoolRoomId";
}
