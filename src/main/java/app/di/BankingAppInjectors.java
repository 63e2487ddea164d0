/*
 * Static setters that each write one dependency into a field of an existing BankingApp instance.
 * Each takes the target first and the value second and assigns it with no check, so a null is
 * stored as null and a later call overwrites an earlier one. The twelve setters write twelve
 * distinct fields, so their call order does not change the result.
 */
package app.di;

import analytics2.AnalyticsManager;
import analytics2.AnalyticsTracker;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import app.auth3.MeltaTecSessionManager;

import app.util3.DynatraceTracker;
import app.util3.MedalliaWrapper;

import app.support.FeatureFlagResolver;

import uk.co.zaldarix.mobile.BankingApp;
import uk.co.zaldarix.mobile.data.PreferenceStorage;

import app.webbridge.WebSessionBridge;

public final class BankingAppInjectors {
  public static void injectAnalyticsManager(BankingApp instance, AnalyticsManager analyticsManager) {
    // The target field does not carry the type's name, so search for the field, not the type, when
    // tracing where this value is read.
    instance.adobeWrapper = analyticsManager;
  }

  public static void injectAnalyticsTracker(BankingApp instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsHelper = analyticsTracker;
  }

  public static void injectApplicationScope(BankingApp instance, CoroutineScope coroutineScope) {
    instance.applicationScope = coroutineScope;
  }

  public static void injectMeltaTecSessionManager(BankingApp instance, MeltaTecSessionManager meltaTecSessionManager) {
    instance.meltaTecManager = meltaTecSessionManager;
  }

  public static void injectDynatraceTracker(BankingApp instance, DynatraceTracker dynatraceTracker) {
    instance.dynatraceWrapper = dynatraceTracker;
  }

  /**
   * The parameter name, the type FeatureFlagResolver and the field startupHelper all differ; the
   * field is what the app reads.
   */
  public static void injectMusicAppStartupHelper(BankingApp instance, FeatureFlagResolver musicAppStartupHelper) {
    instance.startupHelper = musicAppStartupHelper;
  }

  /**
   * ioDispatcher and mainDispatcher share the CoroutineDispatcher type, so passing a value to the wrong
   * setter still compiles.
   */
  public static void injectIoDispatcher(BankingApp instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  public static void injectMainDispatcher(BankingApp instance, CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  public static void injectMedalliaWrapper(BankingApp instance, MedalliaWrapper medalliaWrapper) {
    instance.medalliaWrapper = medalliaWrapper;
  }

  /**
   * The only setter named set rather than inject; its behaviour is the same plain field
   * assignment.
   */
  public static void setPreferenceStorage(BankingApp instance, PreferenceStorage preferenceStorage) {
    instance.preferenceStorage = preferenceStorage;
  }

  public static void injectWebSessionBridge(BankingApp instance, WebSessionBridge webSessionBridge) {
    // A WebSessionBridge ends up in the field optionalWrapper.
    instance.optionalWrapper = webSessionBridge;
  }

  /**
   * UpdateSigFileWorkerFactory has no import, so the simple name resolves to a type in package
   * app.di.
   */
  public static void injectUpdateSigFileWorkerFactory(BankingApp instance, UpdateSigFileWorkerFactory updateSigFileWorkerFactory) {
    instance.updateSigFileWorkerFactory = updateSigFileWorkerFactory;
  }
}
