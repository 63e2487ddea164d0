/*
 * Holds two groups of int constants. The style ids are fixed integer literals grouped by letter
 * suffix, while the string ids at the end point to fields of the generated R.string class. Because
 * all are static final, callers read them as plain constants. The class has no methods or state,
 * so nothing needs to be called or set up first.
 */
package app.theme2;

import co.uk.Nationwide.Mobile.R;

//样式资源ID
public final class ThemeStyleIds {
    /**
     * The uppercase letters use nearly consecutive values, from 2132018648 for A up to 2132018687
     * for Z.
     */
    public static final int themeStyleA = 2132018648;
    public static final int themeStyleB = 2132018649;
    public static final int themeStyleC = 2132018650;
    public static final int themeStyleD = 2132018651;
    public static final int themeStyleE = 2132018652;
    /**
     * The run skips a value here: E is 2132018652 and F is 2132018654, so the letter order does
     * not map one-to-one onto consecutive integers.
     */
    public static final int themeStyleF = 2132018654;
    public static final int themeStyleG = 2132018655;
    public static final int themeStyleH = 2132018656;
    /**
     * Larger gaps sit between H and I (2132018656 to 2132018663) and between L and M (2132018666
     * to 2132018672), so values cannot be worked out from the letter alone.
     */
    public static final int themeStyleI = 2132018663;
    public static final int themeStyleJ = 2132018664;
    public static final int themeStyleK = 2132018665;
    public static final int themeStyleL = 2132018666;
    public static final int themeStyleM = 2132018672;
    public static final int themeStyleN = 2132018673;
    public static final int themeStyleO = 2132018674;
    /**
     * P jumps from O's 2132018674 to 2132018676, and W later jumps from V's 2132018682 to
     * 2132018684.
     */
    public static final int themeStyleP = 2132018676;
    public static final int themeStyleQ = 2132018677;
    public static final int themeStyleR = 2132018678;
    public static final int themeStyleS = 2132018679;
    public static final int themeStyleT = 2132018680;
    public static final int themeStyleU = 2132018681;
    public static final int themeStyleV = 2132018682;
    public static final int themeStyleW = 2132018684;
    public static final int themeStyleX = 2132018685;
    public static final int themeStyleY = 2132018686;
    public static final int themeStyleZ = 2132018687;

    /**
     * The lowercase group starts lower than the uppercase group: A is 2132017619 and B is
     * 2132017979, far below C.
     */
    public static final int themeStyleLowerA = 2132017619;
    public static final int themeStyleLowerB = 2132017979;
    /**
     * From C onward the lowercase values run from 2132018611 to 2132018647 with small gaps, all
     * below the uppercase A value of 2132018648.
     */
    public static final int themeStyleLowerC = 2132018611;
    public static final int themeStyleLowerD = 2132018612;
    public static final int themeStyleLowerE = 2132018613;
    public static final int themeStyleLowerF = 2132018614;
    public static final int themeStyleLowerG = 2132018616;
    public static final int themeStyleLowerH = 2132018623;
    public static final int themeStyleLowerI = 2132018624;
    public static final int themeStyleLowerJ = 2132018627;
    public static final int themeStyleLowerK = 2132018629;
    public static final int themeStyleLowerL = 2132018630;
    public static final int themeStyleLowerM = 2132018631;
    public static final int themeStyleLowerN = 2132018632;
    public static final int themeStyleLowerO = 2132018633;
    public static final int themeStyleLowerP = 2132018635;
    public static final int themeStyleLowerQ = 2132018636;
    public static final int themeStyleLowerR = 2132018637;
    public static final int themeStyleLowerS = 2132018638;
    public static final int themeStyleLowerT = 2132018639;
    public static final int themeStyleLowerU = 2132018640;
    public static final int themeStyleLowerV = 2132018641;
    public static final int themeStyleLowerW = 2132018642;
    public static final int themeStyleLowerX = 2132018643;
    public static final int themeStyleLowerY = 2132018644;
    public static final int themeStyleLowerZ = 2132018647;

    /**
     * Each letter has a pair here: the 2 values rise from 2132018688 and the 3 values from
     * 2132018804, with the two series listed one after the other.
     */
    public static final int themeStyleLowerA2 = 2132018688;
    public static final int themeStyleLowerA3 = 2132018804;
    public static final int themeStyleLowerB2 = 2132018689;
    public static final int themeStyleLowerB3 = 2132018805;
    public static final int themeStyleLowerC2 = 2132018692;
    public static final int themeStyleLowerC3 = 2132018806;
    public static final int themeStyleLowerD2 = 2132018693;
    public static final int themeStyleLowerD3 = 2132018807;
    public static final int themeStyleLowerE2 = 2132018694;
    public static final int themeStyleLowerE3 = 2132018808;
    public static final int themeStyleLowerF2 = 2132018699;
    public static final int themeStyleLowerF3 = 2132018809;
    public static final int themeStyleLowerG2 = 2132018702;
    public static final int themeStyleLowerG3 = 2132018810;
    /**
     * The 2 series widens its steps here, for example from G2 at 2132018702 to H2 at 2132018710.
     */
    public static final int themeStyleLowerH2 = 2132018710;
    public static final int themeStyleLowerH3 = 2132018811;
    public static final int themeStyleLowerI2 = 2132018711;
    public static final int themeStyleLowerI3 = 2132018812;
    public static final int themeStyleLowerJ2 = 2132018715;
    /**
     * The 3 series skips from I3 at 2132018812 to J3 at 2132018816, and stays contiguous only in
     * stretches after that.
     */
    public static final int themeStyleLowerJ3 = 2132018816;
    public static final int themeStyleLowerK2 = 2132018716;
    public static final int themeStyleLowerK3 = 2132018817;
    public static final int themeStyleLowerL2 = 2132018717;
    public static final int themeStyleLowerL3 = 2132018818;
    public static final int themeStyleLowerM2 = 2132018719;
    public static final int themeStyleLowerM3 = 2132018819;
    public static final int themeStyleLowerN2 = 2132018721;
    /**
     * N3 is 2132018821, one past M3, while N2 moves two steps from M2.
     */
    public static final int themeStyleLowerN3 = 2132018821;
    public static final int themeStyleLowerO2 = 2132018722;
    public static final int themeStyleLowerO3 = 2132018822;
    public static final int themeStyleLowerP2 = 2132018723;
    public static final int themeStyleLowerP3 = 2132018823;
    public static final int themeStyleLowerQ2 = 2132018724;
    public static final int themeStyleLowerQ3 = 2132018824;
    public static final int themeStyleLowerR2 = 2132018725;
    /**
     * R3 jumps to 2132018826 from Q3 at 2132018824, and S3 jumps again to 2132018829.
     */
    public static final int themeStyleLowerR3 = 2132018826;
    public static final int themeStyleLowerS2 = 2132018726;
    public static final int themeStyleLowerS3 = 2132018829;
    public static final int themeStyleLowerT2 = 2132018727;
    public static final int themeStyleLowerT3 = 2132018830;
    public static final int themeStyleLowerU2 = 2132018728;
    public static final int themeStyleLowerU3 = 2132018831;
    public static final int themeStyleLowerV2 = 2132018729;
    public static final int themeStyleLowerV3 = 2132018832;
    public static final int themeStyleLowerW2 = 2132018730;
    public static final int themeStyleLowerW3 = 2132018833;
    public static final int themeStyleLowerX2 = 2132018731;
    public static final int themeStyleLowerX3 = 2132018834;
    public static final int themeStyleLowerY2 = 2132018732;
    public static final int themeStyleLowerY3 = 2132018835;
    /**
     * Z2 at 2132018733 and Z3 at 2132018836 close this paired group; the next group starts at
     * 2132018744.
     */
    public static final int themeStyleLowerZ2 = 2132018733;
    public static final int themeStyleLowerZ3 = 2132018836;

    /**
     * The Second/Third pairs follow the same pattern, with Second values from 2132018744 and Third
     * values from 2132018837.
     */
    public static final int themeStyleASecond = 2132018744;
    public static final int themeStyleAThird = 2132018837;
    public static final int themeStyleBSecond = 2132018745;
    public static final int themeStyleBThird = 2132018838;
    public static final int themeStyleCSecond = 2132018746;
    public static final int themeStyleCThird = 2132018839;
    public static final int themeStyleDSecond = 2132018747;
    public static final int themeStyleDThird = 2132018840;
    public static final int themeStyleESecond = 2132018748;
    public static final int themeStyleEThird = 2132018841;
    public static final int themeStyleFSecond = 2132018749;
    public static final int themeStyleFThird = 2132018842;
    /**
     * GSecond is 2132018751, skipping 2132018750 after FSecond.
     */
    public static final int themeStyleGSecond = 2132018751;
    public static final int themeStyleGThird = 2132018843;
    public static final int themeStyleHSecond = 2132018752;
    public static final int themeStyleHThird = 2132018844;
    public static final int themeStyleISecond = 2132018753;
    public static final int themeStyleIThird = 2132018845;
    public static final int themeStyleJSecond = 2132018754;
    /** The two values between IThird and JThird. */
    public static final int themeStyleLowerBThird = 2132018846;
    /**
     * These two names use the lowercase pattern but are declared inside the uppercase Second/Third
     * group.
     */
    public static final int themeStyleLowerIThird = 2132018847;
    public static final int themeStyleJThird = 2132018848;
    public static final int themeStyleKSecond = 2132018757;
    public static final int themeStyleKThird = 2132018849;
    /**
     * LSecond at 2132018767 comes ten after KSecond at 2132018757, the largest step within the
     * Second series.
     */
    public static final int themeStyleLSecond = 2132018767;
    public static final int themeStyleLThird = 2132018850;
    public static final int themeStyleMSecond = 2132018774;
    public static final int themeStyleMThird = 2132018851;
    public static final int themeStyleNSecond = 2132018775;
    public static final int themeStyleNThird = 2132018852;
    public static final int themeStyleOSecond = 2132018776;
    public static final int themeStyleOThird = 2132018853;
    public static final int themeStylePSecond = 2132018777;
    /**
     * The Third values from P onward move into a much higher range starting at 2132020352.
     */
    public static final int themeStylePThird = 2132020352;
    public static final int themeStyleQSecond = 2132018779;
    public static final int themeStyleQThird = 2132020357;
    public static final int themeStyleRSecond = 2132018783;
    public static final int themeStyleRThird = 2132020368;
    public static final int themeStyleSSecond = 2132018785;
    public static final int themeStyleSThird = 2132020373;
    /**
     * TSecond has no matching Third entry, and neither do the later letters U to Z.
     */
    public static final int themeStyleTSecond = 2132018786;
    public static final int themeStyleUSecond = 2132018789;
    public static final int themeStyleVSecond = 2132018798;
    public static final int themeStyleWSecond = 2132018800;
    public static final int themeStyleXSecond = 2132018801;
    public static final int themeStyleYSecond = 2132018802;
    /**
     * ZSecond is 2132018803, one below the first 3-series value, LowerA3 at 2132018804.
     */
    public static final int themeStyleZSecond = 2132018803;

    // Named string ids that the chat screens read from here.
    public static final int voiceMessage = R.string.voiceMessage;
    /**
     * Unlike the style ids above, each string id points to a field of R.string, so it takes
     * whatever value the generated class holds.
     */
    public static final int consumerPrefix = R.string.consumerPrefix;
    public static final int nowPlaying = R.string.nowPlaying;
    public static final int linkLabel = R.string.linkLabel;
    public static final int agentMessageLabel = R.string.agentMessageLabel;
    public static final int botMessagePrefix = R.string.botMessagePrefix;
    public static final int linkPreviewLabel = R.string.linkPreviewLabel;
    public static final int structuredContentFallback = R.string.structuredContentFallback;
    public static final int previewActionLabel = R.string.previewActionLabel;
    public static final int attachmentLabel = R.string.attachmentLabel;
    public static final int fileActionLabel = R.string.fileActionLabel;
    public static final int sharedFileLabel = R.string.sharedFileLabel;
    /**
     * The two appointment entries are format strings; their patterns live in resources.
     */
    public static final int appointment_formatOfTime = R.string.appointment_formatOfTime;
    public static final int appointment_formatOfDate = R.string.appointment_formatOfDate;
    /**
     * The file-type labels come as a set, with a separate id for unknown types.
     */
    public static final int unknownFileType = R.string.unknownFileType;
    public static final int pptxFileType = R.string.pptxFileType;
    public static final int docxFileType = R.string.docxFileType;
    public static final int pdfFileType = R.string.pdfFileType;
    public static final int xlsxFileType = R.string.xlsxFileType;
    /**
     * These two ids cover the appointment scheduler's load failure and empty cases.
     */
    public static final int appointmentSchedulerLoadFailed = R.string.appointmentSchedulerLoadFailed;
    public static final int noAppointmentsAvailable = R.string.noAppointmentsAvailable;
    /**
     * This id gives the accessibility text for a selected rating star.
     */
    public static final int selectedStarDescription = R.string.selectedStarDescription;
    public static final int feedbackHeader = R.string.feedbackHeader;
    /**
     * The video and voice call labels finish the list of string ids.
     */
    public static final int videoCall = R.string.videoCall;
    public static final int voiceCall = R.string.voiceCall;
}
