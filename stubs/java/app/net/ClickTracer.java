// Stand-in for the Dynatrace agent's instrumentation callback, under the name the code imports
// (the agent is not served by the registry): the agent would time each connection; here the
// URLConnection calls hand straight on to the connection. The click hooks (enter/exit pairs around
// a click handler, and register for the application) are where the agent would record user
// actions; here they record nothing.
package app.net;

import android.app.Application;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class ClickTracer {
    private ClickTracer() {
    }

    public static OutputStream getOutputStream(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    public static void register(Application application) {
    }

    public static void beginClick(View view) {
    }

    public static void endClick() {
    }

    public static void beginItemSelected(View view, int position) {
    }

    public static void endItemSelected() {
    }

    public static void onClickEnter(View view) {
    }

    public static void onClickExit() {
    }

    public static void onClickStart(View view) {
    }

    public static void onClickEnd() {
    }

    public static void begin(View view) {
    }

    public static void end() {
    }

    public static void enter(View view) {
    }

    public static void exit() {
    }

    public static void enterClick(View view) {
    }

    public static void exitClick() {
    }

    public static void start(View view) {
    }

    public static void onItemClickEnter(View view, int position) {
    }

    public static void onItemClickExit() {
    }

    public static void stop() {
    }

    public static void startTracing(View view, int position) {
    }

    public static void stopTracing() {
    }

    public static void onPageSelectedEnter(int position) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onMenuItemClickEnter(android.view.MenuItem item) {
    }

    public static void onMenuItemClickExit() {
    }

    public static void onOptionsItemSelectedEnter(android.view.MenuItem item) {
    }

    public static void onOptionsItemSelectedExit() {
    }
}
