/*
 * Holds the expected digest string for each listed asset file, keyed by the file's path relative
 * to the assets folder. The background task in IntegrityChecker walks every entry, reads that
 * asset through ChainHandler.readAsset and computes CryptoUtils.hmacSha512 over its bytes with a
 * fixed key. It then compares the result to the value here with String.equals. One mismatch, an
 * unreadable file or an empty map makes the whole result false and calls
 * AppInvalidFlag.markAppInvalid. The map is filled once, when this class is initialized, and is
 * read in place rather than copied.
 */
package app.auth3;

import java.util.HashMap;

/**
 * Expected HMAC hashes of files contained in assets
 */
public final class IntegrityManifest {

    /**
     * Double-brace initialization creates an anonymous HashMap subclass whose instance initializer
     * runs the put calls below at class initialization. The reference is final but the map itself
     * is not, so entries added or removed at run time change what every later check reads. HashMap
     * iteration does not follow this listing order, so the checker visits files in hash order.
     * Because a read failure stops its loop, which files have a result recorded before that point
     * depends on that order.
     */
    public static final HashMap<String, String> fileHashes = new HashMap<String, String>() {{
        // Keys are passed unchanged to ChainHandler.readAsset, and root-level assets like this one
        // carry no directory prefix. If reading throws IOException or NullPointerException, the
        // checker records false for that path and stops, so a wrongly spelled or wrongly cased
        // path fails the whole check rather than being skipped.
        put("ADBMobileConfig.json", "6fd64d8e93485c303d290d0b4cb672172304350374b1548a5a1a0075e05859b0266c648987acb21b03ab588cfdc78aa59c2325f35c2b3a5e2bc91d8ae633c7c1");
        put("TourConfig.json", "c8b722def2b7045feb9cf876c1b3adf0b7108d0c113c1a9c23a0bd4842df19fdf5b5216f65ce4c9718719b7daa67cae2862c2f4d36a22ace624a631c43ddc9a9");
        // Each value must equal, character for character, the string CryptoUtils.hmacSha512
        // returns for the file's bytes under the checker's key. After any edit to a listed asset,
        // its value here has to be regenerated the same way, or the check fails and the app is
        // marked invalid.
        put("www/plugins/co.uk.nationwide.biometry/www/biometry.js", "9df7e85dd824bd3f99d1f66bc4f69e14f40529e1c7cc8770ffdfa6ed9531307649a95501318a5bfeaaab71021469a35ea483b3b91487f724b95a6bedb6f6c13f");
        put("www/plugins/co.uk.nationwide.crashlytics/www/crashlytics.js", "2245a7dd1d5d21e2b0f8b97f0d793dfd1b9ea294d4957b39bb5465ab0ca1cda5e03e0b5afd96b945b383ad251ec64149c8857c41a95d99b8a7d99e04680c5a3a");
        put("www/plugins/com.adobe.PhoneGapPlugin/www/ADB_Helper.js", "1c5372043bc1b5cbd95cbff667ad69933a4070e2c3a3be2488b5da5df0910a2ef060b7e0c3c51cfe6ca98140d49dba30e42deeb1cc76776d668dd5ca8cf1a9fb");
        put("www/plugins/co.uk.nationwide.picker/www/picker.js", "66ab53f85352c7a4d900ef815de4d5a324707026d5d5f1f0c912a98cafffc50323bfa14e416b043af89f321518c292e372d97d65516eed6f2e363af93718577f");
        put("www/plugins/cordova-plugin-inappbrowser/www/inappbrowser.js", "546ac1fdb0bc82b506ce70fd59e9ce85aed92867421f19e2c3ef50fc4de157598b8fb777b94686701d3976500f7698e0a23d262a004868c6d0328dd6d5b85283");
        put("www/plugins/co.uk.nationwide.request-handler/www/requestHandler.js", "6c827bcd107e6ba86603ab36dcf9ac1caa4be9b3c1c1d62f856ab208aa57709d1c98df752108e93781ed8663d9aa47db27aa53ac0d09f3afd2ac24a3e32e3397");
        // This entry and the next share a file name but differ in directory, so they are separate
        // keys. A put with a path that is already present would replace the earlier value, leaving
        // only the last one checked.
        put("www/plugins/org.apache.cordova.dialogs/www/notification.js", "44117d4e6106ed5a33e2872ca1e7e2afccbf83b8cc89192a91fdd4693cbfebcad3f4938e8f9ccc84169dec5234f180a28c7af8de3d4b53ebc1f373b76998bcf5");
        put("www/plugins/org.apache.cordova.dialogs/www/android/notification.js", "8b416bf744a367f81181670e81704d59f5909b8d8abb8e41b3fe2b48167c8e20cd765cc1fbc4ac527b65d41effcc8037f21ee6659efe33051e6ce388779eb696");
        put("www/plugins/co.uk.nationwide.contactchooser/www/ContactChooser.js", "91e061730f78f3c7464ac280cc98248538281a188a5771fe8df375009a369687eb3d816173211dbee6591e9380244b5e35baad7bfda7e4d31eda9691d2883a63");
        put("www/plugins/cordova-plugin-network-information/www/network.js", "a3a41f98eba3b3a63dd4d194b1c48515dfd045a7a32b88e465581e2fba7ab68c2831679e46ad533be62cdec5431e69b54e23d9be952703b5ab86d2bf39e5d31a");
        put("www/plugins/cordova-plugin-network-information/www/Connection.js", "042a15edff8f76b7d759d27df255818c3e3a05494d03c211587a18144a7458e262f174bce9595804cef957c9d82f2109d5a6ac0a0597d4f3b7c464ed7b4f8ee9");
        put("www/plugins/co.uk.nationwide.tab-navigation/www/tabNavigation.js", "a6b72548031e4b4c893272d12d0224f2887afac1160aa938fa561433b8b3cc2f9812b5ec346429122d4ad7a7f31d7e367a8c466bc2a380fc4246d106ae7b2e46");
        put("www/plugins/co.uk.nationwide.local-storage/www/localStorage.js", "6c7c9baefb15b1c8c2a6afa101206d4668326706ea88b6fa5ff64c1d84057222051c1ccc4080d4c56fdbb878db20cea512e51fbb38c53d526da0caddc323e220");
        put("www/plugins/co.uk.nationwide.timeoutplugin/www/timeout.js", "0654b80cf53dc548906cb4407b596a712ab01eee91baf7fc0bc3fd87143cae7418302517e7cf709272cd14ed03586e8fc95d3108b86c29859e53b788c1e34ddb");
        put("www/plugins/co.uk.nationwide.analyticsbridge/www/analyticsBridge.js", "18630c8cf7009a248d659ab5b593dcd8a5a755369784247e526e2ea1bceaf7d7cbea306995b79d1318d2258c19f5156381edc8fcd60522210edf00374f361a5f");
        put("www/plugins/cordova-plugin-device/www/device.js", "04c74fb5c80378d9c15c5430214dec6ea987b76e4f3d27e3181d991a2921cef61c3c5bffa2bd9852096620482a7a975fdb84aea872daea26c37b2416b8edeec7");
        put("www/plugins/co.uk.nationwide.loading-screen/www/loadingScreen.js", "9d0f09033727b9a21ca2b7dc66fe2e8291243d7b24b8b65710f29801f0255803c36f8514812721b7ba56ce6fd3fd8ceadb0920bd7a688bb648eb587c00a3d04f");
        // This entry and the next carry the same expected value, so both files must produce the
        // same digest, and changing only one of them breaks the check.
        put("www/plugins/com.phonegap.plugin.mobile-accessibility/android/chromeandroidvox.js", "2c5e20a6cfc21a69741343ff80af0b0b0280eb43210d128d5d5b1aae467c49bcd40f4009e28790858d9ab9a9c31c733b774bbcf9a1a130412ec6080159d89d12");
        put("www/plugins/com.phonegap.plugin.mobile-accessibility/android/AndroidVox_v1.js", "2c5e20a6cfc21a69741343ff80af0b0b0280eb43210d128d5d5b1aae467c49bcd40f4009e28790858d9ab9a9c31c733b774bbcf9a1a130412ec6080159d89d12");
        put("www/plugins/co.uk.nationwide.google-wallet/www/googleWallet.js", "3eb6bc70464f02e58637456eea4075b926aefcdbb1f7865b4ed5de9f6130c567a1ca28df7e10657d061826d2029280946032669958c21ed61cc9fffbee9c4b89");
        put("www/plugins/co.uk.nationwide.keyboard/www/android/keyboardPlugin.js", "621e4894ce007143224a2222f5d59f8836970134db67f467994c172b29e229a79599b63d4270228216150cf6663cb3e29cfeeca13bf049a72bc4645f08242ed9");
        put("www/plugins/co.uk.nationwide.feature-flags/www/featureFlags.js", "b35be9ac718fda5c328456f8cc27cd56f89c5144f2f7d3c84172aff28b96652cbbc8ca6f9b9d5369704e97bfe88480b5d0a07307de892ede8269884e7189cca8");
        put("www/plugins/co.uk.nationwide.security/www/security.js", "dd0f76ba1d2d983cbe37808f1dd913e6be6a79dc7a530ea0a73bc21925a490a9d8b8cf8ffaf01d557d09b30c935296199fe45c9f46a2c0a0d96de414472f449f");
        put("www/plugins/co.uk.nationwide.external-app/www/externalApp.js", "c92b5ad606d7132d34eaa4b02ced67e98906e1d99e041de57a7da069fa6852bde090ce29f7131f571c834fa14628bd6c5a05098a6e12c9cd71a9297b663df58a");
        put("www/plugins/co.uk.nationwide.medallia/www/medallia.js", "9d4ed04fed6a4eeaa309884a9be58a7a971fb5ab9176a8cedcd5889359bd0cd378067343d6ad1ce1b3aaf0c4d217c0033101caae6a26b1275a9bdd2d1183b870");
        put("www/plugins/co.uk.nationwide.datepicker/www/DatePicker.js", "8f688c1aa43d064744f84e4fd5e749b175273eab6579cd4070cee39f05efb9868c0e914fe5be78dd4a035adecfd7b2604ec46d45f8b7068df8ca8d01d7d3b47a");
        put("www/plugins/co.uk.nationwide.wear/www/wear.js", "f80cb78b22436c5facf0f952513ada8b806a40ac8fc87e10d4fa5606f2a3598ac80959aa1f3bee88b9bbaf6e198eb12879e6ea9ff6b3565841398cff7e08b1f6");
        put("www/plugins/phonegap-plugin-mobile-accessibility/www/MobileAccessibilityNotifications.js", "dc86171604ebe135627fcea398fc3c43b013032b08c900c08c878b2013be6b3c4767ce6c0fddbb3220d99dce6ae149a75e4ae649b61efbd67da5eabac60c365a");
        put("www/plugins/phonegap-plugin-mobile-accessibility/www/mobile-accessibility.js", "ea5213787ba6ba596ca01f246922e6a21de060b7d2a7d73bdd31412e69f37b26d907deec3905124e9490dc40cdcd73dca14eb9d7a40384b45d1f0c4a9b5ff19d");
        put("www/plugins/co.uk.nationwide.native-view/www/nativeView.js", "b8487f0057a056d23f79e4174ae535f4a07ecf5dbcc6fdd5b04c9a0a39edcf559257f71bf59a0b1e6c77be471ea85777e71e5b2d47e8c94de2d56ec6323ef329");
        put("www/plugins/co.uk.nationwide.cookie-preferences/www/torroVo.js", "26a3b7d45214b1fae54639e4b58898689d55726ffe4a0743291d109bfa1c8eef7b82a7e127ba1c29df5c9ee540aa8ae1a812aaa15874b94e06484ab1d84182c6");
        put("www/plugins/co.uk.nationwide.push-notifications/www/pushNotifications.js", "77273a39b4bd21a371aaa85fe0338dbc7b0389edb75df38eca20f5e800e4a7e16b7991e46b5bf4980384370dee8ea041c1b36d33c0057f0650ff5b7796b1d134");
        put("www/plugins/co.uk.nationwide.restart/www/restart.js", "105e0059fc7565b3fca2f5df421c15aa40c5a9c90171eba3668ff381c252d4710bfe1329dbc7c410bb1b030db1ab1ce07291b75f8829351d500abb634457eca3");
        // Files under www outside the plugins folder are checked the same way. An asset that has
        // no entry in this map is never read by the checker, so new assets stay unchecked until a
        // path and value are added here.
        put("www/app.js", "fa378937f7397641388244a9da2183872edd16b80060cd6042b26f146a9ba4ec28ece2dc3fedf69a788c3d1b1558792ba191f11c546bae9ac315f9370ac63a86");
        put("www/cordova.js", "1cd1504ef31aa03978c4ff48a3b3bf629a7f6c43f5fc5c5b8fbeca780eccf5acacc8a31072d3529012cd51d6ee322cb3051551c7a3bd9a9fc5d7dc6580460af6");
        put("www/polyfill.js", "d2b3c1c294eb94cba9ac81c7c68850014a509ffeee036540e685b02aa75fbf851b74c179ff46259361782065ae5bb418f3c165d3994f780e5b07da5ea93d8ecd");
        put("www/index.html", "6da67c3185091a5dfeb235f3db350e6c887624b0d094cbce281f67c48bf7218ebd1e2cb01e290e95634f10099483470000cf5f22b062ba0163aef7ed2231722c");
        put("www/DelayLoad.js", "a58a9f639ec1591a6d193efeb03cdf724b0e33c6a4a282e1f5285058f2e9d6aa8e745a2a508b49729e00135cba30c667217c58b8b50f02cc2e2ef904847ad907");
        put("www/cordova_plugins.js", "b3c61e1243530bd238feb6074473966b3917801c18474e9b765932766440e5c336dfea1dbbb49ffea00846d890803ff1ad86b25306b08a028a8f690ab08d6e96");
        // Nested paths use forward slashes, the separator Android asset paths expect, so a path
        // written with backslashes would not be found.
        put("www/cordova-js-src/android/promptbasednativeapi.js", "bc59777a30c9201174c15fd64feb2212c4be4d4f4a20108bf1ca383a2a261fc5eb36f4e7fbd7b48bab475810b3dccab4f8c17ae32d0b6d4fe647ee49e04c3f04");
        put("www/cordova-js-src/android/nativeapiprovider.js", "9f111ec5301424b9066efe540fc9ace47f169806d26f0c053f7ed05ff5b7521de219b063f9ee82548590b35f96808509cba315fa9c65e3df149d169cbea3fad2");
        put("www/cordova-js-src/plugin/android/app.js", "1ef3ace17f41fb742884b625988aaca4d902d2b621330562a4f64149a2e02a36809391f001d0123d0f4e9bca259893758394e8a1868c9ae1d64be4e5b1a3156c");
        put("www/cordova-js-src/platform.js", "60f73cd30bd95ae91bbc84674fa4776499b84d8b1eddb91bead30235c425bbc4af4f322f7c7eea70572a013dc85324aee3c7d3590675d1c220d70d49b4f942db");
        put("www/cordova-js-src/exec.js", "c7064a66bf785493e7b4b32f9d2e34f96a5538a72096857a218bf01043596a2343d098f9d648e7fd62ce13dc49963d944deebba4adf9e69e1bac2b17e766df38");
        // Root-level JSON entries behave like the first two. Because the checker also treats an
        // empty result map as invalid, removing every entry here does not switch the check off; it
        // makes the check always fail.
        put("DamagedCardsContactNationwideErrorData.json","3869dafe61a1ee3beee4f18c6ed98c1be3f04ad958669c167b9d9c0a87ce08d14c4a504796ebc8c1911b6224b0517f52a484c9963acc19cb87dc10168606bf51");
        put("DamagedCardsContactNationwideErrorRiskScoreData.json", "94886932b4ac0c457c9296d46abcca201239ea5861ebc5f5305a585801c65c928f3650af7cebcf4b391f7ef1df92f8d22bedee58f85b10416c029ec105d5034e");
    }};
}
