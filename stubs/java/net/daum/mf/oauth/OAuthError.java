// Stand-in for the Daum OAuth SDK's OAuthError (net.daum.mf.oauth, not served): the error codes.
package net.daum.mf.oauth;

public class OAuthError {
	public enum OAuthErrorCodes {
		OAuthErrorInvalidAuthorizationRequest,
		OAuthErrorUnauthorizedClient,
		OAuthErrorAccessDenied,
		OAuthErrorUnsupportedResponseType,
		OAuthErrorInvalidScope,
		OAuthErrorInvalidToken,
		OAuthErrorInvalidResourceRequest,
		OAuthErrorInsufficientScope,
		OAuthErrorServiceNotFound,
		OAuthErrorNetwork,
		OAuthErrorServer,
		OAuthErrorUnknown
	}
}
