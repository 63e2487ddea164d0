/*
 * Holds fixed tables of int values as public static final arrays, with no methods and no state
 * beyond the arrays themselves. Each array lists its values in strictly rising order, so the
 * smaller values (near 16.8 million) always come before the larger ones (near 2.13 billion). An
 * entry has no key, only its index. Adding, removing or reordering a value therefore shifts every
 * later index for any code that reads by position. Many arrays hold the same values or overlap,
 * yet each initializer builds its own array object, so an edit to one never reaches another.
 */
package app.di;

/**
 * The class is final and declares only static arrays, so callers read them through the class name
 * and never need an instance; class initialization fills every array at once.
 */
public final class StyleableIds {
  /**
   * Holds 26 values, all in the upper range. The run 2130968579 to 2130968590 skips 2130968588, so
   * 2130968589 sits at index 9, not 10. Inserting the missing value would move it and all 16 later
   * entries up by one index.
   */
  public static final int[] attrIdsLowerA = new int[] {
    2130968579,
    2130968580,
    2130968581,
    2130968582,
    2130968583,
    2130968584,
    2130968585,
    2130968586,
    2130968587,
    2130968589,
    2130968590,
    2130968677,
    2130968684,
    2130969018,
    2130969025,
    2130969026,
    2130969074,
    2130969205,
    2130969232,
    2130969233,
    2130969261,
    2130969262,
    2130969275,
    2130969281,
    2130970037,
    2130970070
  };

  /**
   * Holds 29 values. Five of them, 2130968666, 2130968673, 2130969208, 2130969887 and 2130970057,
   * reappear in attrIdsLowerF, so an edit to one list does not carry over to the other.
   */
  public static final int[] attrIdsLowerB = new int[] {
    2130968666,
    2130968673,
    2130968674,
    2130968946,
    2130968947,
    2130968948,
    2130968949,
    2130968950,
    2130968951,
    2130968993,
    2130969027,
    2130969028,
    2130969067,
    2130969208,
    2130969217,
    2130969227,
    2130969228,
    2130969234,
    2130969256,
    2130969292,
    2130969445,
    2130969643,
    2130969706,
    2130969716,
    2130969717,
    2130969881,
    2130969887,
    2130970041,
    2130970057
  };

  /**
   * Has a single entry, so index 0 is its only valid read. The same value also opens
   * attrIdsLowerB0, attrIdsUpperT1 and attrIdsUpperW0.
   */
  public static final int[] attrIdsLowerC = new int[] {
    16842931
  };

  /**
   * Its one value, 16843071, also appears inside attrIdsUpperH, attrIdsUpperS2, attrIdsUpperU,
   * attrIdsUpperV, attrIdsUpperY, attrIdsUpperZ and attrIdsUpperW2.
   */
  public static final int[] attrIdsLowerD = new int[] {
    16843071
  };

  /**
   * Has length 0: a loop over it does nothing, and reading index 0 throws
   * ArrayIndexOutOfBoundsException. It is a separate object from the other empty arrays, so ==
   * against any of them is false.
   */
  public static final int[] attrIdsLowerE = new int[] {
  };

  /**
   * Holds six values. Only 2130968858 is absent from attrIdsLowerB, and it sits at index 2 to keep
   * the order rising between 2130968673 and 2130969208.
   */
  public static final int[] attrIdsLowerF = new int[] {
    2130968666,
    2130968673,
    2130968858,
    2130969208,
    2130969887,
    2130970057
  };

  public static final int[] attrIdsLowerG = new int[] {
    2130969099,
    2130969266
  };

  public static final int[] attrIdsLowerH = new int[] {
    2130968628,
    2130968630
  };

  /**
   * Opens with 16842755, the same lone value held by attrIdsLowerJ0 and attrIdsUpperA0, then four
   * upper-range values. Its 2130968591 at index 1 also appears in attrIdsUpperL1.
   */
  public static final int[] attrIdsLowerI = new int[] {
    16842755,
    2130968591,
    2130968998,
    2130968999,
    2130969943
  };

  public static final int[] attrIdsLowerJ = new int[] {
    2130968642
  };

  /**
   * Has one lower-range value at index 0 and seven upper-range values after it, so the upper-range
   * part starts at index 1.
   */
  public static final int[] attrIdsLowerK = new int[] {
    16842994,
    2130968755,
    2130968758,
    2130969431,
    2130969432,
    2130969598,
    2130969815,
    2130969823
  };

  /**
   * All six values are in the lower range, and attrIdsUpperF2 holds exactly the same six in the
   * same order. Because they are distinct objects, Arrays.equals reports them equal while == does
   * not.
   */
  public static final int[] attrIdsLowerL = new int[] {
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533
  };

  /**
   * Both values recur elsewhere. 16842960 appears in arrays such as attrIdsUpperU and
   * attrIdsUpperY, and 16843161 appears in attrIdsLowerN, attrIdsUpperE0, attrIdsUpperG2,
   * attrIdsUpperI2 and attrIdsLowerJ2.
   */
  public static final int[] attrIdsLowerM = new int[] {
    16842960,
    16843161
  };

  /**
   * Begins with 16843161, the second value of attrIdsLowerM, followed by the consecutive values
   * 16843849 to 16843851.
   */
  public static final int[] attrIdsLowerN = new int[] {
    16843161,
    16843849,
    16843850,
    16843851
  };

  /**
   * Holds three lower-range values at indexes 0 to 2, then six upper-range values. The 2130969067
   * at index 3 is also found in attrIdsLowerB, attrIdsUpperB, attrIdsLowerL0, attrIdsLowerO0,
   * attrIdsLowerS0 and several others.
   */
  public static final int[] attrIdsLowerO = new int[] {
    16842964,
    16843919,
    16844096,
    2130969067,
    2130969100,
    2130969420,
    2130969421,
    2130969422,
    2130969868
  };

  /**
   * The four values do not form one run: 2130969859 and 2130969860 are followed by 2130969864 and
   * 2130969865. Of the skipped values, 2130969861 is in attrIdsLowerL1, and 2130969862 and
   * 2130969863 make up attrIdsLowerN1.
   */
  public static final int[] attrIdsLowerP = new int[] {
    2130969859,
    2130969860,
    2130969864,
    2130969865
  };

  /**
   * Holds three consecutive values, 2130969414 through 2130969416, so the index equals the value
   * minus 2130969414.
   */
  public static final int[] attrIdsLowerQ = new int[] {
    2130969414,
    2130969415,
    2130969416
  };

  /**
   * A second zero-length array. Code that reads a fixed index from it fails at run time, while
   * code that checks length first sees 0.
   */
  public static final int[] attrIdsLowerR = new int[] {
  };

  public static final int[] attrIdsLowerS = new int[] {
    16843033,
    2130969846,
    2130970038,
    2130970039
  };

  /**
   * Holds one lower-range value, 16843074 (also in attrIdsUpperJ2), then the run 2130970031 to
   * 2130970033 at indexes 1 to 3.
   */
  public static final int[] attrIdsLowerT = new int[] {
    16843074,
    2130970031,
    2130970032,
    2130970033
  };

  /**
   * All seven values are in the lower range, with no upper-range part. The 16842804 at index 0
   * also opens attrIdsLowerV, attrIdsLowerQ2, attrIdsLowerR2, attrIdsUpperL and others.
   */
  public static final int[] attrIdsLowerU = new int[] {
    16842804,
    16843117,
    16843118,
    16843119,
    16843120,
    16843666,
    16843667
  };

  /**
   * Holds 22 values: 16842804, then 21 upper-range values starting at 2130968660. Its last four,
   * 2130969175, 2130969185, 2130969948 and 2130970003, are also the last four of attrIdsUpperO2.
   */
  public static final int[] attrIdsLowerV = new int[] {
    16842804,
    2130968660,
    2130968661,
    2130968662,
    2130968663,
    2130968664,
    2130969043,
    2130969044,
    2130969045,
    2130969047,
    2130969049,
    2130969050,
    2130969051,
    2130969052,
    2130969071,
    2130969134,
    2130969175,
    2130969185,
    2130969320,
    2130969424,
    2130969948,
    2130970003
  };

  /**
   * The largest array here, with 127 values: two in the lower range, then 125 in the upper range.
   * 2130968592 through 2130968604 is an unbroken run at indexes 2 to 14. 2130968605 is absent here
   * and held by attrIdsLowerX1, so after the run an index cannot be worked out from a value and
   * must be found by position.
   */
  public static final int[] attrIdsLowerW = new int[] {
    16842839,
    16842926,
    2130968592,
    2130968593,
    2130968594,
    2130968595,
    2130968596,
    2130968597,
    2130968598,
    2130968599,
    2130968600,
    2130968601,
    2130968602,
    2130968603,
    2130968604,
    2130968606,
    2130968607,
    2130968608,
    2130968609,
    2130968610,
    2130968611,
    2130968612,
    2130968613,
    2130968614,
    2130968615,
    2130968616,
    2130968617,
    2130968618,
    2130968619,
    2130968620,
    2130968621,
    2130968622,
    2130968623,
    2130968624,
    2130968629,
    2130968632,
    2130968633,
    2130968634,
    2130968635,
    2130968658,
    2130968728,
    2130968747,
    2130968748,
    2130968749,
    2130968750,
    2130968751,
    2130968760,
    2130968761,
    2130968801,
    2130968812,
    2130968873,
    2130968874,
    2130968875,
    2130968877,
    2130968878,
    2130968879,
    2130968880,
    2130968905,
    2130968907,
    2130968930,
    2130968961,
    2130969019,
    2130969020,
    2130969021,
    2130969033,
    2130969038,
    2130969059,
    2130969060,
    2130969063,
    2130969064,
    2130969065,
    2130969227,
    2130969249,
    2130969427,
    2130969428,
    2130969429,
    2130969430,
    2130969433,
    2130969434,
    2130969435,
    2130969436,
    2130969437,
    2130969438,
    2130969439,
    2130969440,
    2130969441,
    2130969672,
    2130969673,
    2130969674,
    2130969705,
    2130969707,
    2130969735,
    2130969739,
    2130969740,
    2130969741,
    2130969778,
    2130969782,
    2130969783,
    2130969784,
    2130969834,
    2130969835,
    2130969896,
    2130969971,
    2130969973,
    2130969974,
    2130969975,
    2130969977,
    2130969978,
    2130969979,
    2130969980,
    2130969991,
    2130969992,
    2130970061,
    2130970062,
    2130970065,
    2130970066,
    2130970133,
    2130970152,
    2130970153,
    2130970154,
    2130970155,
    2130970156,
    2130970157,
    2130970158,
    2130970159,
    2130970160,
    2130970161
  };

  /**
   * Holds seven upper-range values, with a run of three, 2130969870 to 2130969872, at indexes 3 to
   * 5.
   */
  public static final int[] attrIdsLowerX = new int[] {
    2130968722,
    2130968725,
    2130969209,
    2130969870,
    2130969871,
    2130969872,
    2130970151
  };

  /**
   * Holds 22 values. 2130968678 to 2130968693 is a run except that 2130968683 and 2130968684 are
   * missing; 2130968684 is held by attrIdsLowerA instead.
   */
  public static final int[] attrIdsLowerY = new int[] {
    2130968667,
    2130968678,
    2130968679,
    2130968680,
    2130968681,
    2130968682,
    2130968685,
    2130968686,
    2130968687,
    2130968688,
    2130968689,
    2130968690,
    2130968691,
    2130968692,
    2130968693,
    2130969229,
    2130969230,
    2130969510,
    2130969652,
    2130969654,
    2130970127,
    2130970128
  };

  /**
   * The 2130970052 and 2130970055 at indexes 3 and 4 are also the last two values of
   * attrIdsLowerX2.
   */
  public static final int[] attrIdsLowerZ = new int[] {
    2130969046,
    2130969264,
    2130969265,
    2130970052,
    2130970055
  };

  /**
   * Has the lower-range 16843065 at index 0, then eight upper-range values. 2130970081 fills the
   * gap that attrIdsLowerW2 leaves between 2130970080 and its 2130970085.
   */
  public static final int[] attrIdsUpperA = new int[] {
    16843065,
    2130969214,
    2130969257,
    2130969537,
    2130969803,
    2130969806,
    2130970078,
    2130970081,
    2130970086
  };

  /**
   * Holds 17 values, all in the upper range. 2130969665, 2130969667 and 2130969668 also appear in
   * attrIdsUpperD and attrIdsUpperJ0, and all three arrays skip 2130969666, which attrIdsLowerD3
   * holds.
   */
  public static final int[] attrIdsUpperB = new int[] {
    2130968631,
    2130968675,
    2130969067,
    2130969118,
    2130969119,
    2130969120,
    2130969121,
    2130969122,
    2130969123,
    2130969124,
    2130969218,
    2130969531,
    2130969642,
    2130969665,
    2130969667,
    2130969668,
    2130969753
  };

  public static final int[] attrIdsUpperC = new int[] {
    16843072,
    2130968936,
    2130969286
  };

  /**
   * Holds 24 values: three in the lower range, then 21 in the upper range. Its first five,
   * 16843039, 16843040, 16843840, 2130968675 and 2130968711, are also the first five of
   * attrIdsLowerU2.
   */
  public static final int[] attrIdsUpperD = new int[] {
    16843039,
    16843040,
    16843840,
    2130968675,
    2130968711,
    2130968712,
    2130968713,
    2130968714,
    2130968715,
    2130968717,
    2130968718,
    2130968719,
    2130968720,
    2130969195,
    2130969452,
    2130969453,
    2130969454,
    2130969665,
    2130969667,
    2130969668,
    2130969671,
    2130969790,
    2130969798,
    2130969802
  };

  public static final int[] attrIdsUpperE = new int[] {
    2130968638
  };

  /**
   * Ends with the run 2130970129 to 2130970132 at indexes 5 to 8, and opens its upper part with
   * the pair 2130969746 and 2130969747, which follow attrIdsUpperW's run.
   */
  public static final int[] attrIdsUpperF = new int[] {
    2130968773,
    2130969746,
    2130969747,
    2130969754,
    2130970071,
    2130970129,
    2130970130,
    2130970131,
    2130970132
  };

  public static final int[] attrIdsUpperG = new int[] {
    2130969734,
    2130969801
  };

  /**
   * Starts with 16843071 and 16843072. Its 2130968952, 2130968953, 2130968955, 2130968956 and
   * 2130968958 form a subset of attrIdsLowerT2's run 2130968952 to 2130968958, which also holds
   * 2130968954 and 2130968957.
   */
  public static final int[] attrIdsUpperH = new int[] {
    16843071,
    16843072,
    2130968778,
    2130968779,
    2130968780,
    2130968782,
    2130968783,
    2130968784,
    2130968952,
    2130968953,
    2130968955,
    2130968956,
    2130968958
  };

  /**
   * Holds ten consecutive values, 2130968786 to 2130968795, so here the index equals the value
   * minus 2130968786; for example, 2130968790 is at index 4. That rule holds only while the run
   * stays unbroken.
   */
  public static final int[] attrIdsUpperI = new int[] {
    2130968786,
    2130968787,
    2130968788,
    2130968789,
    2130968790,
    2130968791,
    2130968792,
    2130968793,
    2130968794,
    2130968795
  };

  public static final int[] attrIdsUpperJ = new int[] {
    2130969812
  };

  /**
   * Has the lower-range 16843016 at index 0, then the consecutive values 2130968798 to 2130968800
   * at indexes 1 to 3.
   */
  public static final int[] attrIdsUpperK = new int[] {
    16843016,
    2130968798,
    2130968799,
    2130968800
  };

  /**
   * Holds 42 values: seven in the lower range at indexes 0 to 6, then 35 in the upper range from
   * index 7, starting with 2130968804. The values 2130969757, 2130969790, 2130969798 and
   * 2130969811 appear here and, in the same order, at the end of attrIdsLowerS0.
   */
  public static final int[] attrIdsUpperL = new int[] {
    16842804,
    16842901,
    16842904,
    16842923,
    16843039,
    16843087,
    16843237,
    2130968804,
    2130968805,
    2130968809,
    2130968810,
    2130968813,
    2130968814,
    2130968815,
    2130968817,
    2130968818,
    2130968819,
    2130968820,
    2130968821,
    2130968822,
    2130968823,
    2130968828,
    2130968829,
    2130968830,
    2130968832,
    2130968851,
    2130968852,
    2130968853,
    2130968854,
    2130968855,
    2130968856,
    2130968857,
    2130969085,
    2130969215,
    2130969235,
    2130969239,
    2130969757,
    2130969790,
    2130969798,
    2130969811,
    2130969993,
    2130970008
  };

  /**
   * 2130969787 and 2130969825 also appear in attrIdsLowerI1, which adds 16842766 and 2130968802 in
   * front of them.
   */
  public static final int[] attrIdsUpperM = new int[] {
    2130968803,
    2130968824,
    2130968825,
    2130968826,
    2130969787,
    2130969824,
    2130969825
  };

  public static final int[] attrIdsUpperN = new int[] {
    2130969258,
    2130969260,
    2130969263
  };

  public static final int[] attrIdsUpperO = new int[] {
    2130968847,
    2130968850
  };

  /**
   * 2130968848 falls between attrIdsUpperO's 2130968847 and 2130968850, and 2130969490 is also the
   * single value of attrIdsLowerH2.
   */
  public static final int[] attrIdsUpperP = new int[] {
    2130968848,
    2130969490,
    2130969788
  };

  /**
   * Holds 24 values, all in the upper range. The run 2130969102 to 2130969109 covers indexes 4 to
   * 11.
   */
  public static final int[] attrIdsUpperQ = new int[] {
    2130968862,
    2130968863,
    2130968864,
    2130968959,
    2130969102,
    2130969103,
    2130969104,
    2130969105,
    2130969106,
    2130969107,
    2130969108,
    2130969109,
    2130969117,
    2130969188,
    2130969515,
    2130969772,
    2130969774,
    2130969869,
    2130970041,
    2130970043,
    2130970044,
    2130970051,
    2130970056,
    2130970060
  };

  public static final int[] attrIdsUpperR = new int[] {
    2130969336,
    2130969337
  };

  /**
   * Holds three lower-range values, then two upper-range values. The 16843173 at index 0 also
   * opens attrIdsUpperD0 and appears in attrIdsUpperQ1.
   */
  public static final int[] attrIdsUpperS = new int[] {
    16843173,
    16843551,
    16844359,
    2130968639,
    2130969315
  };

  /**
   * Shares 16843015 and 2130968752 at indexes 0 and 1 with attrIdsLowerM1. Its 2130968763 also
   * appears in attrIdsLowerM1 and attrIdsLowerP1.
   */
  public static final int[] attrIdsUpperT = new int[] {
    16843015,
    2130968752,
    2130968763,
    2130968764
  };

  /**
   * Holds 124 values: 27 in the lower range, then 97 in the upper range. Much of it is shared with
   * attrIdsUpperY and attrIdsUpperZ, but they are not copies. For example, 2130968942 is here and
   * in attrIdsUpperZ but not in attrIdsUpperY, and 2130969594 is in attrIdsUpperY but not here.
   */
  public static final int[] attrIdsUpperU = new int[] {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968644,
    2130968647,
    2130968706,
    2130968707,
    2130968708,
    2130968797,
    2130968941,
    2130968942,
    2130969042,
    2130969153,
    2130969154,
    2130969155,
    2130969156,
    2130969157,
    2130969158,
    2130969159,
    2130969160,
    2130969161,
    2130969162,
    2130969163,
    2130969164,
    2130969165,
    2130969167,
    2130969168,
    2130969169,
    2130969170,
    2130969171,
    2130969202,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969342,
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969347,
    2130969348,
    2130969349,
    2130969350,
    2130969351,
    2130969352,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969360,
    2130969361,
    2130969362,
    2130969363,
    2130969364,
    2130969365,
    2130969366,
    2130969367,
    2130969368,
    2130969369,
    2130969370,
    2130969371,
    2130969372,
    2130969373,
    2130969374,
    2130969375,
    2130969376,
    2130969377,
    2130969378,
    2130969379,
    2130969380,
    2130969381,
    2130969382,
    2130969383,
    2130969385,
    2130969386,
    2130969390,
    2130969391,
    2130969392,
    2130969393,
    2130969394,
    2130969395,
    2130969396,
    2130969400,
    2130969419,
    2130969592,
    2130969593,
    2130969680,
    2130969692,
    2130969698,
    2130969729,
    2130969730,
    2130969731,
    2130970101,
    2130970103,
    2130970105,
    2130970138
  };

  /**
   * Holds 115 values: 25 in the lower range, then 90 in the upper range. Unlike attrIdsUpperU, it
   * holds 16842965 to 16842969 and 2130968837 to 2130968841, and it ends with 2130969400,
   * 2130969412 and 2130969419.
   */
  public static final int[] attrIdsUpperV = new int[] {
    16842948,
    16842965,
    16842966,
    16842967,
    16842968,
    16842969,
    16842972,
    16842996,
    16842997,
    16842998,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843699,
    16843700,
    16843701,
    16843702,
    16843840,
    16844091,
    16844092,
    2130968706,
    2130968707,
    2130968708,
    2130968797,
    2130968837,
    2130968838,
    2130968839,
    2130968840,
    2130968841,
    2130968938,
    2130968941,
    2130968942,
    2130969153,
    2130969154,
    2130969155,
    2130969156,
    2130969157,
    2130969158,
    2130969159,
    2130969160,
    2130969161,
    2130969162,
    2130969163,
    2130969164,
    2130969165,
    2130969167,
    2130969168,
    2130969169,
    2130969170,
    2130969171,
    2130969202,
    2130969328,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969342,
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969347,
    2130969348,
    2130969349,
    2130969350,
    2130969351,
    2130969352,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969360,
    2130969361,
    2130969362,
    2130969363,
    2130969364,
    2130969365,
    2130969366,
    2130969367,
    2130969368,
    2130969369,
    2130969370,
    2130969371,
    2130969372,
    2130969373,
    2130969374,
    2130969375,
    2130969376,
    2130969377,
    2130969378,
    2130969379,
    2130969380,
    2130969381,
    2130969382,
    2130969383,
    2130969385,
    2130969386,
    2130969390,
    2130969391,
    2130969392,
    2130969393,
    2130969394,
    2130969395,
    2130969396,
    2130969400,
    2130969412,
    2130969419
  };

  /**
   * Holds four consecutive values, 2130969742 to 2130969745; the sequence goes on with
   * attrIdsUpperF's 2130969746 and 2130969747.
   */
  public static final int[] attrIdsUpperW = new int[] {
    2130969742,
    2130969743,
    2130969744,
    2130969745
  };

  public static final int[] attrIdsUpperX = new int[] {
    2130968944,
    2130969697
  };

  /**
   * Holds 108 values. Compared with attrIdsUpperU, it drops several values in the 2130969341 to
   * 2130969375 stretch; for example, it jumps from 2130969340 straight to 2130969344.
   */
  public static final int[] attrIdsUpperY = new int[] {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968644,
    2130968647,
    2130968706,
    2130968707,
    2130968708,
    2130968797,
    2130968941,
    2130969042,
    2130969153,
    2130969154,
    2130969155,
    2130969156,
    2130969157,
    2130969158,
    2130969159,
    2130969160,
    2130969161,
    2130969162,
    2130969163,
    2130969164,
    2130969165,
    2130969167,
    2130969168,
    2130969169,
    2130969170,
    2130969171,
    2130969202,
    2130969338,
    2130969339,
    2130969340,
    2130969344,
    2130969348,
    2130969349,
    2130969350,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969360,
    2130969361,
    2130969362,
    2130969363,
    2130969364,
    2130969367,
    2130969372,
    2130969373,
    2130969376,
    2130969377,
    2130969378,
    2130969379,
    2130969380,
    2130969381,
    2130969382,
    2130969383,
    2130969385,
    2130969386,
    2130969390,
    2130969391,
    2130969392,
    2130969393,
    2130969394,
    2130969395,
    2130969396,
    2130969400,
    2130969419,
    2130969592,
    2130969593,
    2130969594,
    2130969680,
    2130969692,
    2130969698,
    2130969729,
    2130969730,
    2130969731,
    2130970101,
    2130970103,
    2130970105,
    2130970138
  };

  /**
   * Holds 122 values. It adds 16843189 and 16843190 after 16843072, which attrIdsUpperU and
   * attrIdsUpperY lack. Its long run leaves out 2130969356 and 2130969379.
   */
  public static final int[] attrIdsUpperZ = new int[] {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843189,
    16843190,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968644,
    2130968647,
    2130968706,
    2130968707,
    2130968708,
    2130968797,
    2130968937,
    2130968941,
    2130968942,
    2130969016,
    2130969042,
    2130969153,
    2130969154,
    2130969155,
    2130969156,
    2130969157,
    2130969158,
    2130969159,
    2130969160,
    2130969161,
    2130969162,
    2130969163,
    2130969164,
    2130969165,
    2130969167,
    2130969168,
    2130969169,
    2130969170,
    2130969171,
    2130969202,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969342,
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969347,
    2130969348,
    2130969349,
    2130969350,
    2130969351,
    2130969352,
    2130969353,
    2130969354,
    2130969355,
    2130969357,
    2130969358,
    2130969359,
    2130969360,
    2130969361,
    2130969362,
    2130969363,
    2130969364,
    2130969365,
    2130969366,
    2130969367,
    2130969368,
    2130969369,
    2130969370,
    2130969371,
    2130969372,
    2130969373,
    2130969374,
    2130969375,
    2130969376,
    2130969377,
    2130969378,
    2130969380,
    2130969381,
    2130969382,
    2130969383,
    2130969385,
    2130969386,
    2130969390,
    2130969391,
    2130969392,
    2130969393,
    2130969394,
    2130969395,
    2130969396,
    2130969400,
    2130969419,
    2130969592,
    2130969593,
    2130969680,
    2130969692,
    2130969698,
    2130969731,
    2130970103,
    2130970105
  };

  public static final int[] attrIdsLowerA0 = new int[] {
    2130969314,
    2130969867
  };

  /**
   * Opens with 16842931, the lone value of attrIdsLowerC, then six upper-range values, including
   * the adjacent pairs 2130969332 and 2130969333, and 2130969398 and 2130969399.
   */
  public static final int[] attrIdsLowerB0 = new int[] {
    16842931,
    2130969332,
    2130969333,
    2130969335,
    2130969384,
    2130969398,
    2130969399
  };

  /**
   * Begins with 16843160 and 16843213, the same pair that opens attrIdsUpperF0. The two arrays
   * then go on with different upper-range values.
   */
  public static final int[] attrIdsLowerC0 = new int[] {
    16843160,
    16843213,
    2130968976,
    2130968977
  };

  /**
   * Holds 11 values. 2130968987 to 2130968996 is a run missing only 2130968993, which
   * attrIdsLowerB holds instead.
   */
  public static final int[] attrIdsLowerD0 = new int[] {
    2130968656,
    2130968987,
    2130968988,
    2130968989,
    2130968990,
    2130968991,
    2130968992,
    2130968994,
    2130968995,
    2130968996,
    2130969534
  };

  /**
   * attrIdsLowerE0, attrIdsLowerF0 and attrIdsLowerG0 each hold only 2130969187, but as three
   * separate arrays. Identity checks between them are false, and editing one leaves the other two
   * unchanged.
   */
  public static final int[] attrIdsLowerE0 = new int[] {
    2130969187
  };

  public static final int[] attrIdsLowerF0 = new int[] {
    2130969187
  };

  public static final int[] attrIdsLowerG0 = new int[] {
    2130969187
  };

  public static final int[] attrIdsLowerH0 = new int[] {
    2130968997,
    2130970064,
    2130970162
  };

  /**
   * Holds 14 upper-range values, including the adjacent pairs 2130969737 and 2130969738,
   * 2130969785 and 2130969786, 2130970009 and 2130970010, and 2130970149 and 2130970150.
   */
  public static final int[] attrIdsLowerI0 = new int[] {
    2130968769,
    2130969000,
    2130969012,
    2130969024,
    2130969066,
    2130969207,
    2130969737,
    2130969738,
    2130969785,
    2130969786,
    2130970009,
    2130970010,
    2130970149,
    2130970150
  };

  /**
   * Equal in content to attrIdsUpperA0, each holding only 16842755, but a different object.
   */
  public static final int[] attrIdsLowerJ0 = new int[] {
    16842755
  };

  public static final int[] attrIdsLowerK0 = new int[] {
    2130968654,
    2130968655,
    2130968704,
    2130968872,
    2130969048,
    2130969194,
    2130969833,
    2130970016
  };

  /**
   * Holds only 2130969067, a value that also sits inside attrIdsLowerO, attrIdsLowerB and many
   * larger arrays.
   */
  public static final int[] attrIdsLowerL0 = new int[] {
    2130969067
  };

  /**
   * Holds three consecutive values, 2130969056 to 2130969058.
   */
  public static final int[] attrIdsLowerM0 = new int[] {
    2130969056,
    2130969057,
    2130969058
  };

  public static final int[] attrIdsLowerN0 = new int[] {
    2130968842,
    2130969219,
    2130969316
  };

  /**
   * Shares 2130969215 and 2130969811 with attrIdsLowerS0 and attrIdsUpperL, and shares 2130969067
   * with attrIdsLowerL0.
   */
  public static final int[] attrIdsLowerO0 = new int[] {
    2130968861,
    2130969067,
    2130969110,
    2130969111,
    2130969215,
    2130969811,
    2130969816
  };

  /**
   * The 2130968709 at index 0 is also the single value of attrIdsLowerT0, and 2130968710 follows
   * it directly.
   */
  public static final int[] attrIdsLowerP0 = new int[] {
    2130968709,
    2130968710
  };

  public static final int[] attrIdsLowerQ0 = new int[] {
    2130968636,
    2130968637,
    2130969030,
    2130969031,
    2130969032,
    2130969136,
    2130969137,
    2130969311,
    2130969514,
    2130969807,
    2130969808,
    2130969809
  };

  /**
   * Holds upper-range values that include two runs, 2130969387 to 2130969389 and 2130969408 to
   * 2130969411. The next value after that run, 2130969412, is in attrIdsUpperV.
   */
  public static final int[] attrIdsLowerR0 = new int[] {
    2130969331,
    2130969387,
    2130969388,
    2130969389,
    2130969408,
    2130969409,
    2130969410,
    2130969411,
    2130969413,
    2130969418
  };

  /**
   * Holds 17 values, with one lower-range value at index 0. Its pair 2130969790 and 2130969798 is
   * exactly the content of attrIdsLowerQ1.
   */
  public static final int[] attrIdsLowerS0 = new int[] {
    16842766,
    2130968675,
    2130968676,
    2130968726,
    2130969067,
    2130969085,
    2130969125,
    2130969126,
    2130969215,
    2130969231,
    2130969512,
    2130969712,
    2130969757,
    2130969790,
    2130969798,
    2130969811,
    2130970122
  };

  public static final int[] attrIdsLowerT0 = new int[] {
    2130968709
  };

  public static final int[] attrIdsLowerU0 = new int[] {
    2130969303,
    2130969425
  };

  /**
   * Holds eight consecutive values, 2130969176 to 2130969183, so the index equals the value minus
   * 2130969176; for example, 2130969183 is at index 7.
   */
  public static final int[] attrIdsLowerV0 = new int[] {
    2130969176,
    2130969177,
    2130969178,
    2130969179,
    2130969180,
    2130969181,
    2130969182,
    2130969183
  };

  /**
   * Holds five lower-range values, then five upper-range values. Its 2130969184 to 2130969186
   * continue directly after attrIdsLowerV0's last value, 2130969183.
   */
  public static final int[] attrIdsLowerW0 = new int[] {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969174,
    2130969184,
    2130969185,
    2130969186,
    2130970110
  };

  public static final int[] attrIdsLowerX0 = new int[] {
    16843017,
    16843264,
    2130969190
  };

  /**
   * attrIdsLowerZ0 is this array with its middle value, 16842960, removed, and attrIdsUpperA0 is
   * its first value alone.
   */
  public static final int[] attrIdsLowerY0 = new int[] {
    16842755,
    16842960,
    16842961
  };

  public static final int[] attrIdsLowerZ0 = new int[] {
    16842755,
    16842961
  };

  public static final int[] attrIdsUpperA0 = new int[] {
    16842755
  };

  public static final int[] attrIdsUpperB0 = new int[] {
    2130969443,
    2130969444
  };

  /**
   * All twelve values are in the lower range, so there is no upper-range part. It ends with the
   * run 16844048 to 16844051.
   */
  public static final int[] attrIdsUpperC0 = new int[] {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051
  };

  /**
   * Its 16844052 comes right after attrIdsUpperC0's last value, and its 16843173 also opens
   * attrIdsUpperS.
   */
  public static final int[] attrIdsUpperD0 = new int[] {
    16843173,
    16844052
  };

  /**
   * After the lower-range 16843161, it holds the upper-range run 2130969199 to 2130969201 at
   * indexes 1 to 3.
   */
  public static final int[] attrIdsUpperE0 = new int[] {
    16843161,
    2130969199,
    2130969200,
    2130969201
  };

  public static final int[] attrIdsUpperF0 = new int[] {
    16843160,
    16843213,
    2130969224,
    2130969225,
    2130969226
  };

  /**
   * Holds 14 upper-range values, with the run 2130969250 to 2130969253 at indexes 5 to 8.
   */
  public static final int[] attrIdsUpperG0 = new int[] {
    2130968641,
    2130968721,
    2130968746,
    2130968960,
    2130968984,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969663,
    2130969759,
    2130969760,
    2130969768,
    2130970142
  };

  public static final int[] attrIdsUpperH0 = new int[] {
    2130969649,
    2130969650
  };

  /**
   * Its first three values, 16843104, 16843296 and 2130968843, are also the first three of
   * attrIdsUpperQ2, and both arrays hold 2130969268.
   */
  public static final int[] attrIdsUpperI0 = new int[] {
    16843104,
    16843296,
    2130968843,
    2130969267,
    2130969268
  };

  /**
   * Its seven values appear in the same order inside attrIdsUpperD: 2130969452 to 2130969454, then
   * 2130969665, 2130969667, 2130969668 and 2130969671.
   */
  public static final int[] attrIdsUpperJ0 = new int[] {
    2130969452,
    2130969453,
    2130969454,
    2130969665,
    2130969667,
    2130969668,
    2130969671
  };

  /**
   * Holds 19 values. The lower-range run 16843551 to 16843560 fills indexes 0 to 9.
   */
  public static final int[] attrIdsUpperK0 = new int[] {
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968986,
    2130969193,
    2130969592,
    2130969594,
    2130970101,
    2130970103,
    2130970105
  };

  /**
   * Holds 21 values. Unlike attrIdsUpperK0, its opening run skips 16843552 and 16843553, and it
   * ends with 2130970144 to 2130970148.
   */
  public static final int[] attrIdsUpperL0 = new int[] {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968986,
    2130969193,
    2130969592,
    2130969594,
    2130970103,
    2130970105,
    2130970144,
    2130970145,
    2130970146,
    2130970147,
    2130970148
  };

  /**
   * attrIdsUpperM0, attrIdsUpperN0 and attrIdsUpperO0 are three zero-length arrays in a row. Any
   * read by index fails, and each is a separate object.
   */
  public static final int[] attrIdsUpperM0 = new int[] {
  };

  public static final int[] attrIdsUpperN0 = new int[] {
  };

  public static final int[] attrIdsUpperO0 = new int[] {
  };

  /**
   * Holds twelve values, with the run 2130969687 to 2130969690 at indexes 6 to 9.
   */
  public static final int[] attrIdsUpperP0 = new int[] {
    2130968986,
    2130969042,
    2130969193,
    2130969312,
    2130969594,
    2130969680,
    2130969687,
    2130969688,
    2130969689,
    2130969690,
    2130969826,
    2130970103
  };

  /**
   * Its first sixteen values match attrIdsUpperL0 entry for entry. It then ends with 2130970143 to
   * 2130970147, where attrIdsUpperL0 ends with 2130970144 to 2130970148, so the two differ only in
   * that last run.
   */
  public static final int[] attrIdsUpperQ0 = new int[] {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968986,
    2130969193,
    2130969592,
    2130969594,
    2130970103,
    2130970105,
    2130970143,
    2130970144,
    2130970145,
    2130970146,
    2130970147
  };

  /**
   * Holds 13 upper-range values, ending with two runs of three: 2130970107 to 2130970109 and
   * 2130970135 to 2130970137.
   */
  public static final int[] attrIdsUpperR0 = new int[] {
    2130969193,
    2130969594,
    2130969595,
    2130969596,
    2130969655,
    2130969657,
    2130969658,
    2130970107,
    2130970108,
    2130970109,
    2130970135,
    2130970136,
    2130970137
  };

  public static final int[] attrIdsUpperS0 = new int[] {
    2130969172,
    2130969173
  };

  /**
   * Holds four consecutive values, 2130969724 to 2130969727, which start right after
   * attrIdsLowerE2's last value, 2130969723.
   */
  public static final int[] attrIdsUpperT0 = new int[] {
    2130969724,
    2130969725,
    2130969726,
    2130969727
  };

  /**
   * Holds 76 values: nine in the lower range, then 67 in the upper range. Within the stretch from
   * 2130969338 to 2130969386, only 2130969372 and 2130969384 are absent.
   */
  public static final int[] attrIdsUpperU0 = new int[] {
    16842948,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843701,
    16843702,
    2130968706,
    2130968707,
    2130968708,
    2130968797,
    2130968941,
    2130968942,
    2130969202,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969342,
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969347,
    2130969348,
    2130969349,
    2130969350,
    2130969351,
    2130969352,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969360,
    2130969361,
    2130969362,
    2130969363,
    2130969364,
    2130969365,
    2130969366,
    2130969367,
    2130969368,
    2130969369,
    2130969370,
    2130969371,
    2130969373,
    2130969374,
    2130969375,
    2130969376,
    2130969377,
    2130969378,
    2130969379,
    2130969380,
    2130969381,
    2130969382,
    2130969383,
    2130969385,
    2130969386,
    2130969390,
    2130969391,
    2130969392,
    2130969393,
    2130969394,
    2130969395,
    2130969396,
    2130969400,
    2130969419,
    2130969511,
    2130969517,
    2130969536,
    2130969540
  };

  /**
   * Holds five lower-range values, including the run 16843046 to 16843048, before four upper-range
   * values.
   */
  public static final int[] attrIdsUpperV0 = new int[] {
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    2130969028,
    2130969036,
    2130969529,
    2130969810
  };

  /**
   * All four values are in the lower range, starting with attrIdsLowerC's single value, 16842931.
   */
  public static final int[] attrIdsUpperW0 = new int[] {
    16842931,
    16842996,
    16842997,
    16843137
  };

  public static final int[] attrIdsUpperX0 = new int[] {
    2130969255,
    2130969259
  };

  public static final int[] attrIdsUpperY0 = new int[] {
    16843436,
    16843437
  };

  public static final int[] attrIdsUpperZ0 = new int[] {
    2130969719,
    2130969857
  };

  public static final int[] attrIdsLowerA1 = new int[] {
    2130968834,
    2130969247,
    2130969248
  };

  public static final int[] attrIdsLowerB1 = new int[] {
    2130969520
  };

  /**
   * Its 2130969518 and 2130969519 are followed directly by attrIdsLowerB1's lone 2130969520 and
   * then by attrIdsLowerM3's run from 2130969521.
   */
  public static final int[] attrIdsLowerC1 = new int[] {
    2130969196,
    2130969518,
    2130969519,
    2130969682
  };

  /**
   * Holds 26 values, all in the upper range. Its last value, 2130970166, is the largest here and
   * still 16513481 below Integer.MAX_VALUE (2147483647), so every literal in this class fits an
   * int without an L suffix.
   */
  public static final int[] attrIdsLowerD1 = new int[] {
    2130968643,
    2130968667,
    2130968770,
    2130968771,
    2130968772,
    2130968774,
    2130968775,
    2130968776,
    2130968777,
    2130969322,
    2130969323,
    2130969324,
    2130969325,
    2130969442,
    2130969449,
    2130969450,
    2130970112,
    2130970113,
    2130970114,
    2130970115,
    2130970116,
    2130970117,
    2130970118,
    2130970119,
    2130970125,
    2130970166
  };

  /**
   * Holds four consecutive values, 2130968668 to 2130968671.
   */
  public static final int[] attrIdsLowerE1 = new int[] {
    2130968668,
    2130968669,
    2130968670,
    2130968671
  };

  /**
   * Holds six consecutive values, 2130969462 to 2130969467, so the index equals the value minus
   * 2130969462.
   */
  public static final int[] attrIdsLowerF1 = new int[] {
    2130969462,
    2130969463,
    2130969464,
    2130969465,
    2130969466,
    2130969467
  };

  /**
   * Its 16843296 also appears in attrIdsUpperI0 and attrIdsUpperQ2, and it ends with the run
   * 2130969819 to 2130969822.
   */
  public static final int[] attrIdsLowerG1 = new int[] {
    16843296,
    16843916,
    2130969819,
    2130969820,
    2130969821,
    2130969822
  };

  /**
   * Holds 22 values. The 16843191 to 16843194 at indexes 1 to 4 are also the first four values of
   * attrIdsLowerK1.
   */
  public static final int[] attrIdsLowerH1 = new int[] {
    16842964,
    16843191,
    16843192,
    16843193,
    16843194,
    16843237,
    2130968675,
    2130968676,
    2130968970,
    2130969067,
    2130969234,
    2130969236,
    2130969237,
    2130969238,
    2130969240,
    2130969241,
    2130969757,
    2130969790,
    2130969798,
    2130969873,
    2130969874,
    2130970059
  };

  public static final int[] attrIdsLowerI1 = new int[] {
    16842766,
    2130968802,
    2130969787,
    2130969825
  };

  /**
   * Ends with 2130970163 to 2130970165, the run just below attrIdsLowerD1's last value,
   * 2130970166.
   */
  public static final int[] attrIdsLowerJ1 = new int[] {
    16843277,
    2130969001,
    2130969002,
    2130969003,
    2130969004,
    2130969648,
    2130969736,
    2130970163,
    2130970164,
    2130970165
  };

  public static final int[] attrIdsLowerK1 = new int[] {
    16843191,
    16843192,
    16843193,
    16843194,
    2130969284,
    2130969296,
    2130969297,
    2130969304,
    2130969305,
    2130969309
  };

  /**
   * Holds 2130969861, the value missing between the two pairs of attrIdsLowerP.
   */
  public static final int[] attrIdsLowerL1 = new int[] {
    16843237,
    2130968781,
    2130968804,
    2130968806,
    2130968807,
    2130968808,
    2130968809,
    2130969757,
    2130969790,
    2130969798,
    2130969861,
    2130969873,
    2130969874
  };

  /**
   * Holds 11 values. It shares 16843015, 2130968752 and 2130968763 with attrIdsUpperT, and its
   * 2130968763 and 2130970124 together form attrIdsLowerP1.
   */
  public static final int[] attrIdsLowerM1 = new int[] {
    16843015,
    2130968752,
    2130968754,
    2130968756,
    2130968757,
    2130968763,
    2130968796,
    2130968811,
    2130969088,
    2130969095,
    2130970124
  };

  public static final int[] attrIdsLowerN1 = new int[] {
    2130969862,
    2130969863
  };

  /**
   * Its 2130969034 and 2130969035 also appear in attrIdsUpperT1.
   */
  public static final int[] attrIdsLowerO1 = new int[] {
    2130969029,
    2130969034,
    2130969035,
    2130969037,
    2130969321
  };

  public static final int[] attrIdsLowerP1 = new int[] {
    2130968763,
    2130970124
  };

  /**
   * The pair 2130969790 and 2130969798 appears in many larger arrays, for example attrIdsUpperD,
   * attrIdsUpperL, attrIdsLowerS0, attrIdsLowerH1 and attrIdsUpperS2.
   */
  public static final int[] attrIdsLowerQ1 = new int[] {
    2130969790,
    2130969798
  };

  /**
   * Holds two runs of three. 2130970019 to 2130970021 are the values attrIdsLowerW2 skips between
   * 2130970018 and 2130970022. 2130970082 to 2130970084 sit between that array's 2130970080 and
   * 2130970085.
   */
  public static final int[] attrIdsLowerR1 = new int[] {
    2130970019,
    2130970020,
    2130970021,
    2130970082,
    2130970083,
    2130970084
  };

  /**
   * Differs from attrIdsLowerT1 only at index 0: 16843958 here, 16842804 there. Indexes 1 and 2
   * hold 16844159 and 2130969424 in both.
   */
  public static final int[] attrIdsLowerS1 = new int[] {
    16843958,
    16844159,
    2130969424
  };

  public static final int[] attrIdsLowerT1 = new int[] {
    16842804,
    16844159,
    2130969424
  };

  public static final int[] attrIdsLowerU1 = new int[] {
    2130968849,
    2130969313
  };

  public static final int[] attrIdsLowerV1 = new int[] {
    2130969446,
    2130969448,
    2130969642,
    2130969882,
    2130970042
  };

  /**
   * All six values are in the lower range. attrIdsLowerX1 repeats 16842766, 16842960, 16843156,
   * 16843230 and 16843231, but not 16843232.
   */
  public static final int[] attrIdsLowerW1 = new int[] {
    16842766,
    16842960,
    16843156,
    16843230,
    16843231,
    16843232
  };

  /**
   * Holds 23 values: 13 in the lower range, then 10 in the upper range. It holds 2130968605, the
   * value absent from attrIdsLowerW's opening run.
   */
  public static final int[] attrIdsLowerX1 = new int[] {
    16842754,
    16842766,
    16842960,
    16843014,
    16843156,
    16843230,
    16843231,
    16843233,
    16843234,
    16843235,
    16843236,
    16843237,
    16843375,
    2130968605,
    2130968625,
    2130968627,
    2130968640,
    2130968945,
    2130969240,
    2130969241,
    2130969653,
    2130969804,
    2130970068
  };

  /**
   * The lower-range run 16843052 to 16843057 fills indexes 1 to 6, between 16842926 and two
   * upper-range values.
   */
  public static final int[] attrIdsLowerY1 = new int[] {
    16842926,
    16843052,
    16843053,
    16843054,
    16843055,
    16843056,
    16843057,
    2130969711,
    2130969875
  };

  public static final int[] attrIdsLowerZ1 = new int[] {
    2130969276,
    2130969533,
    2130969551,
    2130969728,
    2130970041,
    2130970111
  };

  /**
   * Holds the consecutive values 2130969541 to 2130969544; attrIdsUpperB1 goes on from 2130969545.
   */
  public static final int[] attrIdsUpperA1 = new int[] {
    2130969541,
    2130969542,
    2130969543,
    2130969544
  };

  public static final int[] attrIdsUpperB1 = new int[] {
    2130969545,
    2130969546,
    2130969547,
    2130969548,
    2130969549,
    2130969550
  };

  public static final int[] attrIdsUpperC1 = new int[] {
    2130968644,
    2130968647,
    2130969042,
    2130969591,
    2130969593,
    2130969680,
    2130969729,
    2130969730,
    2130969731,
    2130970103
  };

  /**
   * Holds eight consecutive values, 2130969581 to 2130969588.
   */
  public static final int[] attrIdsUpperD1 = new int[] {
    2130969581,
    2130969582,
    2130969583,
    2130969584,
    2130969585,
    2130969586,
    2130969587,
    2130969588
  };

  public static final int[] attrIdsUpperE1 = new int[] {
    2130969656,
    2130969659
  };

  /**
   * Holds 25 values. Its first four, 16842901 to 16842904, are also the first four of
   * attrIdsUpperO2, and 2130969986 to 2130969990 form a run of five.
   */
  public static final int[] attrIdsUpperF1 = new int[] {
    16842901,
    16842902,
    16842903,
    16842904,
    16842927,
    16843087,
    16843108,
    16843692,
    16844085,
    2130968723,
    2130968724,
    2130969769,
    2130969986,
    2130969987,
    2130969988,
    2130969989,
    2130969990,
    2130970004,
    2130970005,
    2130970006,
    2130970007,
    2130970011,
    2130970012,
    2130970013,
    2130970014
  };

  public static final int[] attrIdsUpperG1 = new int[] {
    2130968651,
    2130968985,
    2130969328,
    2130969552,
    2130969592,
    2130969813
  };

  public static final int[] attrIdsUpperH1 = new int[] {
    2130969006,
    2130969329
  };

  public static final int[] attrIdsUpperI1 = new int[] {
    2130969944,
    2130969945,
    2130969946
  };

  /**
   * After 16842960, it holds upper-range values that include the run 2130969699 to 2130969703.
   */
  public static final int[] attrIdsUpperJ1 = new int[] {
    16842960,
    2130969017,
    2130969086,
    2130969098,
    2130969326,
    2130969699,
    2130969700,
    2130969701,
    2130969702,
    2130969703,
    2130969755
  };

  public static final int[] attrIdsUpperK1 = new int[] {
    16842755,
    16843245,
    2130968653,
    2130969651
  };

  public static final int[] attrIdsUpperL1 = new int[] {
    16844014,
    2130968591,
    2130969535,
    2130970121
  };

  /**
   * attrIdsUpperM1, attrIdsUpperN1, attrIdsUpperO1 and attrIdsUpperP1 each hold one value, so
   * index 0 is the only valid read of each.
   */
  public static final int[] attrIdsUpperM1 = new int[] {
    2130969849
  };

  public static final int[] attrIdsUpperN1 = new int[] {
    2130969639
  };

  public static final int[] attrIdsUpperO1 = new int[] {
    2130969008
  };

  public static final int[] attrIdsUpperP1 = new int[] {
    2130969198
  };

  public static final int[] attrIdsUpperQ1 = new int[] {
    16843093,
    16843097,
    16843173,
    2130969451,
    2130969790
  };

  /**
   * Holds 14 upper-range values and shares many with attrIdsUpperT1, for example 2130969283,
   * 2130969288, 2130969289 and 2130969530.
   */
  public static final int[] attrIdsUpperR1 = new int[] {
    2130968675,
    2130969067,
    2130969282,
    2130969283,
    2130969288,
    2130969289,
    2130969293,
    2130969294,
    2130969295,
    2130969307,
    2130969308,
    2130969309,
    2130969319,
    2130969530
  };

  public static final int[] attrIdsUpperS1 = new int[] {
    2130969206,
    2130969291,
    2130969532,
    2130969665,
    2130969671
  };

  /**
   * Holds 35 values: four in the lower range, then 31 in the upper range. 2130969295 to 2130969302
   * is an unbroken run of eight.
   */
  public static final int[] attrIdsUpperT1 = new int[] {
    16842931,
    16842964,
    16842973,
    16843039,
    2130968730,
    2130969034,
    2130969035,
    2130969054,
    2130969067,
    2130969206,
    2130969283,
    2130969285,
    2130969287,
    2130969288,
    2130969289,
    2130969290,
    2130969295,
    2130969296,
    2130969297,
    2130969298,
    2130969299,
    2130969300,
    2130969301,
    2130969302,
    2130969306,
    2130969309,
    2130969310,
    2130969530,
    2130969790,
    2130969798,
    2130969876,
    2130969877,
    2130969878,
    2130969879,
    2130970069
  };

  public static final int[] attrIdsUpperU1 = new int[] {
    16842753,
    16842960,
    2130969767
  };

  public static final int[] attrIdsUpperV1 = new int[] {
    2130968846,
    2130969942
  };

  /**
   * Holds 19 values and ends with two runs, 2130969841 to 2130969845 and 2130970074 to 2130970076.
   */
  public static final int[] attrIdsUpperW1 = new int[] {
    2130968657,
    2130969039,
    2130969040,
    2130969041,
    2130969423,
    2130969507,
    2130969516,
    2130969597,
    2130969646,
    2130969661,
    2130969758,
    2130969841,
    2130969842,
    2130969843,
    2130969844,
    2130969845,
    2130970074,
    2130970075,
    2130970076
  };

  public static final int[] attrIdsUpperX1 = new int[] {
    2130969513
  };

  public static final int[] attrIdsUpperY1 = new int[] {
    2130968762,
    2130968970
  };

  /**
   * Its 2130969401 to 2130969407 fall in the gap that attrIdsUpperV leaves between 2130969400 and
   * 2130969412.
   */
  public static final int[] attrIdsUpperZ1 = new int[] {
    2130969334,
    2130969397,
    2130969401,
    2130969402,
    2130969403,
    2130969404,
    2130969405,
    2130969406,
    2130969407,
    2130969417
  };

  public static final int[] attrIdsLowerA2 = new int[] {
    16843126,
    16843465,
    2130969662
  };

  public static final int[] attrIdsLowerB2 = new int[] {
    2130969858
  };

  public static final int[] attrIdsLowerC2 = new int[] {
    2130969254,
    2130969770
  };

  public static final int[] attrIdsLowerD2 = new int[] {
    2130968727,
    2130968833
  };

  /**
   * Holds four consecutive values, 2130969720 to 2130969723, directly below attrIdsUpperT0's run.
   */
  public static final int[] attrIdsLowerE2 = new int[] {
    2130969720,
    2130969721,
    2130969722,
    2130969723
  };

  public static final int[] attrIdsLowerF2 = new int[] {
    16842972,
    16843551,
    2130969372,
    2130969592,
    2130970138
  };

  public static final int[] attrIdsLowerG2 = new int[] {
    2130968576,
    2130969242,
    2130969243
  };

  public static final int[] attrIdsLowerH2 = new int[] {
    2130969490
  };

  public static final int[] attrIdsLowerI2 = new int[] {
    2130969538,
    2130970126
  };

  public static final int[] attrIdsLowerJ2 = new int[] {
    16842972,
    16843121,
    16843161,
    16843213
  };

  public static final int[] attrIdsLowerK2 = new int[] {
    2130969664,
    2130969670
  };

  /**
   * Holds three lower-range values, then nine upper-range values, including the run 2130969127 to
   * 2130969131.
   */
  public static final int[] attrIdsLowerL2 = new int[] {
    16842948,
    16842987,
    16842993,
    2130969127,
    2130969128,
    2130969129,
    2130969130,
    2130969131,
    2130969330,
    2130969756,
    2130969832,
    2130969847
  };

  public static final int[] attrIdsLowerM2 = new int[] {
    2130968705,
    2130968969,
    2130969072,
    2130969715,
    2130969718,
    2130969940,
    2130969941
  };

  public static final int[] attrIdsLowerN2 = new int[] {
    2130969273
  };

  public static final int[] attrIdsLowerO2 = new int[] {
    2130969274
  };

  public static final int[] attrIdsLowerP2 = new int[] {
    2130968716
  };

  /**
   * Holds 12 values. The pair 2130969873 and 2130969874 appears here and also in attrIdsLowerH1,
   * attrIdsLowerL1 and attrIdsLowerT2.
   */
  public static final int[] attrIdsLowerQ2 = new int[] {
    16842804,
    16843087,
    16843088,
    2130969007,
    2130969010,
    2130969067,
    2130969189,
    2130969216,
    2130969642,
    2130969873,
    2130969874,
    2130970040
  };

  /**
   * Holds 27 values: seven in the lower range, then 20 in the upper range.
   */
  public static final int[] attrIdsLowerR2 = new int[] {
    16842804,
    16842970,
    16843039,
    16843087,
    16843088,
    16843296,
    16843364,
    2130968645,
    2130968646,
    2130968659,
    2130968851,
    2130968935,
    2130969009,
    2130969197,
    2130969206,
    2130969216,
    2130969244,
    2130969327,
    2130969732,
    2130969733,
    2130969775,
    2130969776,
    2130969777,
    2130969880,
    2130969893,
    2130970123,
    2130970141
  };

  /**
   * Holds ten values: 2130968964 to 2130968968, then 2130968971 to 2130968975. Of the two skipped
   * values, 2130968970 appears in attrIdsLowerH1 and attrIdsUpperY1.
   */
  public static final int[] attrIdsLowerS2 = new int[] {
    2130968964,
    2130968965,
    2130968966,
    2130968967,
    2130968968,
    2130968971,
    2130968972,
    2130968973,
    2130968974,
    2130968975
  };

  public static final int[] attrIdsLowerT2 = new int[] {
    2130968952,
    2130968953,
    2130968954,
    2130968955,
    2130968956,
    2130968957,
    2130968958,
    2130969790,
    2130969798,
    2130969873,
    2130969874
  };

  public static final int[] attrIdsLowerU2 = new int[] {
    16843039,
    16843040,
    16843840,
    2130968675,
    2130968711,
    2130968963,
    2130969790,
    2130969798
  };

  public static final int[] attrIdsLowerV2 = new int[] {
    2130968759,
    2130968914,
    2130969771
  };

  /**
   * Holds 25 values: five in the lower range, then 20 in the upper range, made of short runs such
   * as 2130970034 to 2130970036 and 2130970078 to 2130970080.
   */
  public static final int[] attrIdsLowerW2 = new int[] {
    16842766,
    16842788,
    16843078,
    16843486,
    16843487,
    2130969203,
    2130969204,
    2130969317,
    2130969318,
    2130969539,
    2130970017,
    2130970018,
    2130970022,
    2130970023,
    2130970024,
    2130970028,
    2130970029,
    2130970030,
    2130970034,
    2130970035,
    2130970036,
    2130970078,
    2130970079,
    2130970080,
    2130970085
  };

  public static final int[] attrIdsLowerX2 = new int[] {
    2130968703,
    2130969805,
    2130969828,
    2130969883,
    2130969886,
    2130970037,
    2130970052,
    2130970055
  };

  public static final int[] attrIdsLowerY2 = new int[] {
    2130969829,
    2130969830,
    2130969831
  };

  public static final int[] attrIdsLowerZ2 = new int[] {
    16843039,
    2130968626,
    2130968648,
    2130968672,
    2130968675,
    2130968676,
    2130969067,
    2130969508,
    2130969790,
    2130969798
  };

  public static final int[] attrIdsUpperA2 = new int[] {
    16842930,
    16843126,
    16843131,
    16843362,
    2130969706
  };

  public static final int[] attrIdsUpperB2 = new int[] {
    2130969713,
    2130969779,
    2130969780
  };

  /**
   * attrIdsUpperC2 and attrIdsUpperD2 both end with 2130969836 to 2130969839 and differ only in
   * the values before that run.
   */
  public static final int[] attrIdsUpperC2 = new int[] {
    2130968844,
    2130969132,
    2130969133,
    2130969836,
    2130969837,
    2130969838,
    2130969839
  };

  public static final int[] attrIdsUpperD2 = new int[] {
    2130969693,
    2130969836,
    2130969837,
    2130969838,
    2130969839
  };

  public static final int[] attrIdsUpperE2 = new int[] {
    16842960,
    2130968943
  };

  public static final int[] attrIdsUpperF2 = new int[] {
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533
  };

  public static final int[] attrIdsUpperG2 = new int[] {
    16843161
  };

  public static final int[] attrIdsUpperH2 = new int[] {
    2130969011
  };

  public static final int[] attrIdsUpperI2 = new int[] {
    16842804,
    16843087,
    16843121,
    16843161,
    16843213,
    2130969888,
    2130969889
  };

  public static final int[] attrIdsUpperJ2 = new int[] {
    16843044,
    16843045,
    16843074,
    2130969814,
    2130969840,
    2130969894,
    2130969895,
    2130969897,
    2130970025,
    2130970026,
    2130970027,
    2130970077,
    2130970087,
    2130970088
  };

  public static final int[] attrIdsUpperK2 = new int[] {
    2130970124
  };

  public static final int[] attrIdsUpperL2 = new int[] {
    16842754,
    16842994,
    16843087
  };

  /**
   * Holds 27 values from 2130969898 to 2130969926, with 2130969920 and 2130969923 absent. Index
   * and value drift apart after each gap; for example, 2130969921 is at index 22, not 23.
   */
  public static final int[] attrIdsUpperM2 = new int[] {
    2130969898,
    2130969899,
    2130969900,
    2130969901,
    2130969902,
    2130969903,
    2130969904,
    2130969905,
    2130969906,
    2130969907,
    2130969908,
    2130969909,
    2130969910,
    2130969911,
    2130969912,
    2130969913,
    2130969914,
    2130969915,
    2130969916,
    2130969917,
    2130969918,
    2130969919,
    2130969921,
    2130969922,
    2130969924,
    2130969925,
    2130969926
  };

  /**
   * Holds 13 consecutive values, 2130969927 to 2130969939, starting one above attrIdsUpperM2's
   * last value.
   */
  public static final int[] attrIdsUpperN2 = new int[] {
    2130969927,
    2130969928,
    2130969929,
    2130969930,
    2130969931,
    2130969932,
    2130969933,
    2130969934,
    2130969935,
    2130969936,
    2130969937,
    2130969938,
    2130969939
  };

  /**
   * Holds 16 values: twelve in the lower range, then four in the upper range.
   */
  public static final int[] attrIdsUpperO2 = new int[] {
    16842901,
    16842902,
    16842903,
    16842904,
    16842906,
    16842907,
    16843105,
    16843106,
    16843107,
    16843108,
    16843692,
    16844165,
    2130969175,
    2130969185,
    2130969948,
    2130970003
  };

  /**
   * Holds 14 values. After 16843087, it repeats attrIdsUpperO2's 16843105 to 16843108 and
   * 16843692.
   */
  public static final int[] attrIdsUpperP2 = new int[] {
    16842901,
    16842902,
    16842903,
    16843087,
    16843105,
    16843106,
    16843107,
    16843108,
    16843692,
    2130968723,
    2130968724,
    2130969994,
    2130970004,
    2130970005
  };

  public static final int[] attrIdsUpperQ2 = new int[] {
    16843104,
    16843296,
    2130968843,
    2130969022,
    2130969023,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272
  };

  public static final int[] attrIdsUpperR2 = new int[] {
    2130969998
  };

  /**
   * Holds 72 values: seven in the lower range, then 65 in the upper range. The upper part is made
   * of short runs such as 2130968735 to 2130968745 (eleven values) and 2130969075 to 2130969082.
   */
  public static final int[] attrIdsUpperS2 = new int[] {
    16842766,
    16842906,
    16843039,
    16843071,
    16843088,
    16843095,
    16843098,
    2130968735,
    2130968736,
    2130968737,
    2130968738,
    2130968739,
    2130968740,
    2130968741,
    2130968742,
    2130968743,
    2130968744,
    2130968745,
    2130968978,
    2130968979,
    2130968980,
    2130968981,
    2130968982,
    2130968983,
    2130969075,
    2130969076,
    2130969077,
    2130969078,
    2130969079,
    2130969080,
    2130969081,
    2130969082,
    2130969089,
    2130969090,
    2130969091,
    2130969092,
    2130969093,
    2130969094,
    2130969096,
    2130969097,
    2130969101,
    2130969210,
    2130969211,
    2130969212,
    2130969213,
    2130969220,
    2130969221,
    2130969222,
    2130969223,
    2130969675,
    2130969676,
    2130969677,
    2130969678,
    2130969679,
    2130969694,
    2130969695,
    2130969696,
    2130969708,
    2130969709,
    2130969710,
    2130969790,
    2130969798,
    2130969850,
    2130969851,
    2130969852,
    2130969853,
    2130969854,
    2130969855,
    2130969856,
    2130969890,
    2130969891,
    2130969892
  };

  public static final int[] attrIdsUpperT2 = new int[] {
    2130969761,
    2130969762,
    2130969763,
    2130969764,
    2130969765,
    2130969766
  };

  public static final int[] attrIdsUpperU2 = new int[] {
    16842804,
    2130969083,
    2130969084
  };

  /**
   * Holds 30 values. 2130968946 to 2130968951 at indexes 5 to 10 also appear in attrIdsLowerB, as
   * do 2130969445, 2130969706, 2130969881 and 2130970041.
   */
  public static final int[] attrIdsUpperV2 = new int[] {
    16842927,
    16843072,
    2130968753,
    2130968859,
    2130968860,
    2130968946,
    2130968947,
    2130968948,
    2130968949,
    2130968950,
    2130968951,
    2130969445,
    2130969447,
    2130969509,
    2130969530,
    2130969640,
    2130969641,
    2130969706,
    2130969881,
    2130969884,
    2130969885,
    2130970041,
    2130970045,
    2130970046,
    2130970047,
    2130970048,
    2130970049,
    2130970050,
    2130970053,
    2130970054
  };

  public static final int[] attrIdsUpperW2 = new int[] {
    16842804,
    16842904,
    16842965,
    16842998,
    16843071,
    16843072,
    16843087,
    2130968675
  };

  public static final int[] attrIdsUpperX2 = new int[] {
    2130970072,
    2130970073
  };

  /**
   * Holds twelve consecutive values, 2130970089 to 2130970100. The next value, 2130970101, is
   * attrIdsUpperZ2's last.
   */
  public static final int[] attrIdsUpperY2 = new int[] {
    2130970089,
    2130970090,
    2130970091,
    2130970092,
    2130970093,
    2130970094,
    2130970095,
    2130970096,
    2130970097,
    2130970098,
    2130970099,
    2130970100
  };

  /**
   * Holds eleven lower-range values, then 2130970101. Compared with attrIdsUpperK0, it lacks the
   * leading 16843551, so its run starts at 16843552.
   */
  public static final int[] attrIdsUpperZ2 = new int[] {
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130970101
  };

  /**
   * Holds 11 values. The 2130970102 and 2130970104 at the end skip 2130970103, which appears in
   * attrIdsUpperK0, attrIdsUpperP0 and others.
   */
  public static final int[] attrIdsLowerA3 = new int[] {
    16842960,
    2130968665,
    2130968939,
    2130968940,
    2130969061,
    2130969329,
    2130969589,
    2130969680,
    2130969848,
    2130970102,
    2130970104
  };

  /**
   * The 2130968943 at index 0 is also the upper-range value of attrIdsUpperE2. It is followed by
   * the run 2130969749 to 2130969752.
   */
  public static final int[] attrIdsLowerB3 = new int[] {
    2130968943,
    2130969749,
    2130969750,
    2130969751,
    2130969752
  };

  /**
   * Holds nine consecutive values, 2130968694 to 2130968702, so the index equals the value minus
   * 2130968694.
   */
  public static final int[] attrIdsLowerC3 = new int[] {
    2130968694,
    2130968695,
    2130968696,
    2130968697,
    2130968698,
    2130968699,
    2130968700,
    2130968701,
    2130968702
  };

  /**
   * Starts with 16842752, smaller than any other value here, and holds 2130969666 and 2130969669,
   * two values that attrIdsUpperB, attrIdsUpperD and attrIdsUpperJ0 skip.
   */
  public static final int[] attrIdsLowerD3 = new int[] {
    16842752,
    16842970,
    2130969666,
    2130969669,
    2130970015
  };

  /**
   * Its three values, 16842964, 2130968675 and 2130968676, appear in attrIdsLowerH1 at indexes 0,
   * 6 and 7.
   */
  public static final int[] attrIdsLowerE3 = new int[] {
    16842964,
    2130968675,
    2130968676
  };

  public static final int[] attrIdsLowerF3 = new int[] {
    16842948
  };

  public static final int[] attrIdsLowerG3 = new int[] {
    16842960,
    16842994,
    16842995
  };

  /**
   * Holds 15 values. It shares 16842960, 2130969061, 2130969589, 2130969680 and 2130970102 with
   * attrIdsLowerA3.
   */
  public static final int[] attrIdsLowerH3 = new int[] {
    16842960,
    2130968577,
    2130968578,
    2130968845,
    2130969061,
    2130969245,
    2130969246,
    2130969589,
    2130969594,
    2130969660,
    2130969680,
    2130969789,
    2130970102,
    2130970120,
    2130970134
  };

  public static final int[] attrIdsLowerI3 = new int[] {
    2130970139,
    2130970140
  };

  public static final int[] attrIdsLowerJ3 = new int[] {
    2130968650,
    2130969087,
    2130969191,
    2130969192
  };

  /**
   * Holds two runs: 2130968765 to 2130968768, and 2130969455 to 2130969461, which continues right
   * after attrIdsUpperJ0's 2130969454.
   */
  public static final int[] attrIdsLowerK3 = new int[] {
    2130968765,
    2130968766,
    2130968767,
    2130968768,
    2130969455,
    2130969456,
    2130969457,
    2130969458,
    2130969459,
    2130969460,
    2130969461
  };

  /**
   * Its single value, 2130968938, also appears in attrIdsUpperV.
   */
  public static final int[] attrIdsLowerL3 = new int[] {
    2130968938
  };

  /**
   * Holds eight consecutive values, 2130969521 to 2130969528, continuing the sequence that
   * attrIdsLowerC1 and attrIdsLowerB1 end at 2130969520.
   */
  public static final int[] attrIdsLowerM3 = new int[] {
    2130969521,
    2130969522,
    2130969523,
    2130969524,
    2130969525,
    2130969526,
    2130969527,
    2130969528
  };
}
