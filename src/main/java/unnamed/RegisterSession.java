/*
 * One shared store for a registration run. Each step writes what it learned through the setters,
 * and later steps and RegisterStats read it back, so nothing has to pass between screens. Values
 * live until reset(), and without that call they carry into the next run. The fields are plain,
 * with no locking.
 */
package unnamed;

/**
 * What the registration steps have gathered so far: the number, the profile being filled in and
 * the counts that the steps report. reset() clears it once registration is done.
 */
public class RegisterSession {
    /**
     * Created once with the class; getInstance returns this same object every time, so all steps
     * see one state.
     */
    private static final RegisterSession INSTANCE = new RegisterSession();

    /**
     * reset sets source to 0, and RegisterStats reads it as the "source" value of every event it
     * sends.
     */
    private int source;
    private int startType;
    /**
     * currentStep, inputType and loginType have setters but no getters in this class; reset clears
     * them to 0.
     */
    private int currentStep;
    private int inputType;
    private int loginType;
    /**
     * Kept apart from areaCode, which setCountryCode fills.
     */
    private String phone;
    private String areaCode;
    private String nickName;
    private String headUrl;
    /**
     * Starts at -1 rather than 0, and reset puts it back to -1, so a new session and a reset one
     * both read -1 until setSex runs.
     */
    private int sex = -1;
    private String language;
    private String region;
    private String country;
    private String city;
    private int verifyType;
    private int loginWay;
    private int headSource;
    private String interestIds;
    private String interestNames;
    private String followIds;
    private String inviteCode;
    private int pageSource;
    /** What the visitor tried before being asked to sign in (FeedActionType). */
    private int actionType;
    private String refer;
    private String channel;
    /**
     * These counts stay 0 until their setter runs and go back to 0 on reset.
     */
    private int interestCount;
    private int selectedInterestCount;
    private int tagCount;
    private int followCount;
    /**
     * recommendUserCount and likeLevel have setters but no getters in this class, and reset clears
     * them.
     */
    private int recommendUserCount;
    private int likeLevel;
    /**
     * taskState is read and written like the counts and is also cleared to 0 by reset.
     */
    private int taskState;
    private String userId;
    private String sessionId;

    public static RegisterSession getInstance() {
        return INSTANCE;
    }

    public int getSource() {
        return source;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public int getHeadSource() {
        return headSource;
    }

    public String getInterestIds() {
        return interestIds;
    }

    public String getInterestNames() {
        return interestNames;
    }

    public String getFollowIds() {
        return followIds;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getPageSource() {
        return pageSource;
    }

    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }

    public String getRefer() {
        return refer;
    }

    public String getChannel() {
        return channel;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public int getSelectedInterestCount() {
        return selectedInterestCount;
    }

    public void setSelectedInterestCount(int selectedInterestCount) {
        this.selectedInterestCount = selectedInterestCount;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setRecommendUserCount(int recommendUserCount) {
        this.recommendUserCount = recommendUserCount;
    }

    public void setLikeLevel(int likeLevel) {
        this.likeLevel = likeLevel;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The phone step names the calling code the country code; it is the number's area code. */
    public void setCountryCode(String countryCode) {
        this.areaCode = countryCode;
    }

    /**
     * Puts every field back to its initial value: 0, null, or -1 for sex. actionType is not
     * touched, so it keeps the last value given to setActionType.
     */
    public void reset() {
        source = 0;
        startType = 0;
        currentStep = 0;
        inputType = 0;
        loginType = 0;
        phone = null;
        areaCode = null;
        nickName = null;
        headUrl = null;
        sex = -1;
        language = null;
        region = null;
        country = null;
        city = null;
        verifyType = 0;
        loginWay = 0;
        headSource = 0;
        interestIds = null;
        interestNames = null;
        followIds = null;
        inviteCode = null;
        pageSource = 0;
        refer = null;
        channel = null;
        interestCount = 0;
        selectedInterestCount = 0;
        tagCount = 0;
        followCount = 0;
        recommendUserCount = 0;
        likeLevel = 0;
        taskState = 0;
        userId = null;
        sessionId = null;
    }
}
