/*
 * Plain holder for one web-service call's settings: context, root URL, HTTP method, body and
 * content type, clientContext and canary strings, and cookie, certificate-check and redirect
 * flags.
 */
package uk.co.zaldarix.mobile.model;

import android.content.Context;

public class WebServiceRequest {

    public Context ctx;
    public boolean doCertificateCheck;
    public boolean followRedirects;
    public boolean removeExistingCookies;
    public String httpMethod, httpBody, clientContext, canary, contentType, rootUrl;

    public WebServiceRequest() {
    }

    public WebServiceRequest(Context ctx, String rootUrl, String httpMethod, String httpBody, boolean removeExistingCookies, String contentType, String clientContext, String canary, boolean doCertificateCheck) {
        this.ctx = ctx;
        this.rootUrl = rootUrl;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.removeExistingCookies = removeExistingCookies;
        this.contentType = contentType;
        this.clientContext = clientContext;
        this.canary = canary;
        this.doCertificateCheck = doCertificateCheck;
        // This constructor always enables redirects; the no-argument one leaves every field null
        // or false, redirects included.
        this.followRedirects = true;
    }
}
