// Stand-in for Google Play services TokenInfo (play-services-tapandpay is not served by the
// registry): one card token of the wallet, as listTokens reports it.
package com.google.android.gms.tapandpay.issuer;

public final class TokenInfo {
    private final String issuerTokenId;
    private final String fpanLastFour;
    private final int tokenState;

    public TokenInfo(String issuerTokenId, String fpanLastFour, int tokenState) {
        this.issuerTokenId = issuerTokenId;
        this.fpanLastFour = fpanLastFour;
        this.tokenState = tokenState;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    public int getTokenState() {
        return tokenState;
    }
}
