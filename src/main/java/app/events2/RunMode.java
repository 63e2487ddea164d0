/*
 * Live or dry-run mode; isDryRun is true only for DRY_RUN.
 */
package app.events2;

public enum RunMode {
  LIVE,
  DRY_RUN;

  RunMode() {
  }

  public static RunMode[] getAll() {
    return new RunMode[]{LIVE, DRY_RUN};
  }

  public boolean isDryRun() {
    return this == DRY_RUN;
  }
}
