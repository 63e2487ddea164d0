package version;

import ch.o;

/**
 * Interface fields are static final and initialise in textual order, so each constant must stay
 * below the constant it is derived from. The names follow the chain of arguments from rootVersion.
 */
public interface ProtocolVersions {

  o rootVersion = new o("0.4.0.127.0.7");
  o version2_2_1 = rootVersion.m("2.2.1");
  o version2_2_1_1 = version2_2_1.m("1");
  o version2_2_1_2 = version2_2_1.m("2");
  o version2_2_3 = rootVersion.m("2.2.3");
  o version2_2_3_1 = version2_2_3.m("1");
  o version2_2_3_1_1 = version2_2_3_1.m("1");
  o version2_2_3_2 = version2_2_3.m("2");
  o version2_2_3_2_1 = version2_2_3_2.m("1");
  o version2_2_2 = rootVersion.m("2.2.2");
  o version2_2_2_1 = version2_2_2.m("1");
  o version2_2_2_1_1 = version2_2_2_1.m("1");
  o version2_2_2_1_2 = version2_2_2_1.m("2");
  o version2_2_2_1_3 = version2_2_2_1.m("3");
  o version2_2_2_1_4 = version2_2_2_1.m("4");
  o version2_2_2_1_5 = version2_2_2_1.m("5");
  o version2_2_2_1_6 = version2_2_2_1.m("6");
  o version2_2_2_2 = version2_2_2.m("2");

  o version2_2_2_2_1 = version2_2_2_2.m("1");
  o version2_2_2_2_2 = version2_2_2_2.m("2");
  o version2_2_2_2_3 = version2_2_2_2.m("3");
  o version2_2_2_2_4 = version2_2_2_2.m("4");
  o version2_2_2_2_5 = version2_2_2_2.m("5");
  o version3_1_2_1 = rootVersion.m("3.1.2.1");
}
