package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerHomeBean extends BaseBean {

    public List<String> interestList;//标签（标签组）

    public String headPortraitUrl;//用户的头像

    public Integer customerLevel;//用户的等级

    public int anchorLevel;//主播等级

    public List<String> appearanceUrlList;//相册（图片数组）

    public Long viewCustomerId;//查看的用户Id

    public String nickName;//用户的昵称

    public String signName;//用户的签名

    public Integer identityStatus;//用户身份状态（5:普通用户 0: 黑名单用户 1:认证用户 2:主播)

    public Integer vStatus;

    public Integer attentionStatus;//关注状态（返回5表示未登录或者查询自己,返回0表示未关注，1：表示已关注，3：相互关注）

    public Integer fansNum;//粉丝数

    public List<UserDynamicBean> articleUrl = new ArrayList<>();//动态列表（按时间倒序）

    public List<ExpertSkillBean> skillList;//用户的技能列表

    public Integer sex;//用户的性别

    public String starSign;//用户的星座

    public Integer age = 0;//用户的年龄

    public String loginCustomerId;//当前登录用户的id

    public String customerAppId;//客户号

    public String viewUid = "";//查看的用户id

    public int liveState;//开播状态（0：关闭　１：开启）

    public int roomId;//主播ID

    public String shareTitle;//分享标题

    public String shareContent;//分享内容

    public String shareLinkUrl;//分享链接

    public String shareIconUrl;//分享图标url

    public int anchorStatus;//主播状态（1：在审核 2：审核不通过 3：审核通过 4：已下播

    public String headFrameUrl;//头像框

    public String soundGuideCard;//声音名片地址

    public int enterRoomAuthOn;//进房验证

    public static class ExpertSkillBean implements Serializable {
        public String customerSkillId;//技能id
        public String skillName;//技能名称
        public int ifMajor;//主打技能(0:未设置　1：已设置）
        public String skillFontColor;//字体颜色
        public String skillBackColor;//背景颜色
        public String skillVoiceUrl;//技能语音名片路径
        public String skillVoiceTime = "0";//技能语音名片的路径的时长
        public String skillVolume;//语音技能名片的音量
        public String skillOrderNo;//订单编号
        public String canOrder;//能否接单 false 不能接单 true能接单
        public double skillPrice;//收费标准
        public String serviceUnit;//服务单位（1次：1  10分钟：2）
        public List<String> customerLabel = new ArrayList<>();
        public String icon = "";

    }

    public static class UserDynamicBean implements Serializable {
        public String dyId = "";
        public int type; //动态类型，见 DynamicType
        public String url = "";
        public String thumbnailUrl;//视频的缩略图
    }

    public interface DynamicType {
        int VOICE = 1; //语音
        int IMG = 2; //图片
        int VIDEO = 3;//视频动态
    }

}
