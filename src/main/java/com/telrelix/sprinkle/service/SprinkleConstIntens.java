/*
 * Holds string names that share one prefix with the game's package name, followed by a dotted
 * suffix. The suffixes cover notifying the game, checking and showing fullscreen and banner ads,
 * downloading and installing packs, recording and resuming failed downloads, showing a slider view
 * and removing a package. Code that sends and code that receives must use the same exact string.
 */
package com.telrelix.sprinkle.service;

/**
 * The fields are public static but not final, so any code can reassign one at runtime and change
 * the name every user of it sees.
 */
public class SprinkleConstIntens {

        public static String CONST_INTENT_NOTIFY_GAME = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.notify.game";
        public static String CONST_CHECK_FULLSCREEN_AD_UPDATE_SHOW = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.check.fullscreen.ad.update.show";
        public static String CONST_CHECK_FULLSCREEN_AD_UPDATE = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.check.fullscreen.ad.update";
        public static String CONST_SHOW_FULLSCREEN_AD = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.show.fullscreen.ad";
        public static String CONST_INSTALL_PACK = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.install.finish.pack";
        public static String CONST_DOWNLOAD_FILE = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.download.file";
        public static String CONST_RECORD_FAILED_FILE = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.record.failed.file";
        public static String CONST_RESUME_FAILED_DOWNLOAD = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.resume.failed.downloads";
        public static String CONST_SHOW_SLIDER_VIEW = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.show.slider.view";
        public static String CONST_USER_REMOVE_PACKAGE = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.usr.remove.pacakge";
        public static String CONST_CHECK_BANNER_AD_UPDATE_SHOW = "com.sprinkle.service.joyalive.com.on.star.wars.cool.tower.defense.game.check.update.show.slider.view";
}
