package com.google.android.gms.appindexing;

public final class R
{
  public static final class string
  {
    public static final int auth_google_play_services_client_facebook_display_name = 2131558482;
    public static final int auth_google_play_services_client_google_display_name = 2131558483;
    public static final int common_google_play_services_api_unavailable_text = 2131558571;
    public static final int common_google_play_services_enable_button = 2131558572;
    public static final int common_google_play_services_enable_text = 2131558573;
    public static final int common_google_play_services_enable_title = 2131558574;
    public static final int common_google_play_services_install_button = 2131558575;
    public static final int common_google_play_services_install_text_phone = 2131558576;
    public static final int common_google_play_services_install_text_tablet = 2131558577;
    public static final int common_google_play_services_install_title = 2131558578;
    public static final int common_google_play_services_invalid_account_text = 2131558579;
    public static final int common_google_play_services_invalid_account_title = 2131558580;
    public static final int common_google_play_services_network_error_text = 2131558581;
    public static final int common_google_play_services_network_error_title = 2131558582;
    public static final int common_google_play_services_notification_ticker = 2131558583;
    public static final int common_google_play_services_restricted_profile_text = 2131558584;
    public static final int common_google_play_services_restricted_profile_title = 2131558585;
    public static final int common_google_play_services_sign_in_failed_text = 2131558586;
    public static final int common_google_play_services_sign_in_failed_title = 2131558587;
    public static final int common_google_play_services_unknown_issue = 2131558588;
    public static final int common_google_play_services_unsupported_text = 2131558589;
    public static final int common_google_play_services_unsupported_title = 2131558590;
    public static final int common_google_play_services_update_button = 2131558591;
    public static final int common_google_play_services_update_text = 2131558592;
    public static final int common_google_play_services_update_title = 2131558593;
    public static final int common_google_play_services_updating_text = 2131558594;
    public static final int common_google_play_services_updating_title = 2131558595;
    public static final int common_google_play_services_wear_update_text = 2131558596;
    public static final int common_open_on_phone = 2131558597;
    public static final int common_signin_button_text = 2131558598;
    public static final int common_signin_button_text_long = 2131558599;
  }
  
  public static final class styleable
  {
    public static final int[] LoadingImageView = { 2130903114, 2130903231, 2130903232 };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = { 2130903106, 2130903140, 2130903472 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
  
  public static final class integer
  {
    public static final int google_play_services_version = 2131296265;
  }
  
  public static final class id
  {
    public static final int adjust_height = 2131230762;
    public static final int adjust_width = 2131230763;
    public static final int auto = 2131230778;
    public static final int dark = 2131230909;
    public static final int icon_only = 2131231204;
    public static final int light = 2131231299;
    public static final int none = 2131231489;
    public static final int normal = 2131231490;
    public static final int standard = 2131231714;
    public static final int wide = 2131232040;
    public static final int wrap_content = 2131232043;
  }
  
  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2131165335;
    public static final int common_google_signin_btn_icon_dark = 2131165336;
    public static final int common_google_signin_btn_icon_dark_disabled = 2131165337;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165338;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165339;
    public static final int common_google_signin_btn_icon_dark_pressed = 2131165340;
    public static final int common_google_signin_btn_icon_light = 2131165341;
    public static final int common_google_signin_btn_icon_light_disabled = 2131165342;
    public static final int common_google_signin_btn_icon_light_focused = 2131165343;
    public static final int common_google_signin_btn_icon_light_normal = 2131165344;
    public static final int common_google_signin_btn_icon_light_pressed = 2131165345;
    public static final int common_google_signin_btn_text_dark = 2131165346;
    public static final int common_google_signin_btn_text_dark_disabled = 2131165347;
    public static final int common_google_signin_btn_text_dark_focused = 2131165348;
    public static final int common_google_signin_btn_text_dark_normal = 2131165349;
    public static final int common_google_signin_btn_text_dark_pressed = 2131165350;
    public static final int common_google_signin_btn_text_light = 2131165351;
    public static final int common_google_signin_btn_text_light_disabled = 2131165352;
    public static final int common_google_signin_btn_text_light_focused = 2131165353;
    public static final int common_google_signin_btn_text_light_normal = 2131165354;
    public static final int common_google_signin_btn_text_light_pressed = 2131165355;
    public static final int common_ic_googleplayservices = 2131165356;
    public static final int common_plus_signin_btn_icon_dark = 2131165357;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2131165358;
    public static final int common_plus_signin_btn_icon_dark_focused = 2131165359;
    public static final int common_plus_signin_btn_icon_dark_normal = 2131165360;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2131165361;
    public static final int common_plus_signin_btn_icon_light = 2131165362;
    public static final int common_plus_signin_btn_icon_light_disabled = 2131165363;
    public static final int common_plus_signin_btn_icon_light_focused = 2131165364;
    public static final int common_plus_signin_btn_icon_light_normal = 2131165365;
    public static final int common_plus_signin_btn_icon_light_pressed = 2131165366;
    public static final int common_plus_signin_btn_text_dark = 2131165367;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131165368;
    public static final int common_plus_signin_btn_text_dark_focused = 2131165369;
    public static final int common_plus_signin_btn_text_dark_normal = 2131165370;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131165371;
    public static final int common_plus_signin_btn_text_light = 2131165372;
    public static final int common_plus_signin_btn_text_light_disabled = 2131165373;
    public static final int common_plus_signin_btn_text_light_focused = 2131165374;
    public static final int common_plus_signin_btn_text_light_normal = 2131165375;
    public static final int common_plus_signin_btn_text_light_pressed = 2131165376;
  }
  
  public static final class color
  {
    public static final int common_action_bar_splitter = 2131034184;
    public static final int common_google_signin_btn_text_dark = 2131034185;
    public static final int common_google_signin_btn_text_dark_default = 2131034186;
    public static final int common_google_signin_btn_text_dark_disabled = 2131034187;
    public static final int common_google_signin_btn_text_dark_focused = 2131034188;
    public static final int common_google_signin_btn_text_dark_pressed = 2131034189;
    public static final int common_google_signin_btn_text_light = 2131034190;
    public static final int common_google_signin_btn_text_light_default = 2131034191;
    public static final int common_google_signin_btn_text_light_disabled = 2131034192;
    public static final int common_google_signin_btn_text_light_focused = 2131034193;
    public static final int common_google_signin_btn_text_light_pressed = 2131034194;
    public static final int common_plus_signin_btn_text_dark = 2131034195;
    public static final int common_plus_signin_btn_text_dark_default = 2131034196;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131034197;
    public static final int common_plus_signin_btn_text_dark_focused = 2131034198;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131034199;
    public static final int common_plus_signin_btn_text_light = 2131034200;
    public static final int common_plus_signin_btn_text_light_default = 2131034201;
    public static final int common_plus_signin_btn_text_light_disabled = 2131034202;
    public static final int common_plus_signin_btn_text_light_focused = 2131034203;
    public static final int common_plus_signin_btn_text_light_pressed = 2131034204;
  }
  
  public static final class attr
  {
    public static final int buttonSize = 2130903106;
    public static final int circleCrop = 2130903114;
    public static final int colorScheme = 2130903140;
    public static final int imageAspectRatio = 2130903231;
    public static final int imageAspectRatioAdjust = 2130903232;
    public static final int scopeUris = 2130903472;
  }
}
