package com.evvalio.jiagallery.mine.user;

/**
 * setUserInfo sends the constant names as param_name, so renaming one changes the request.
 */
enum UserInfoType {
    photo_url,//头像
    nickname, //昵称
    mail,     //邮箱
    city,     //城市
    sex, //性别
    mobile;  //手机号码

}
