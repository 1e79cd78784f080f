// Stand-in for a Graph API response (a sign-in service, not rebuilt).
package com.facebook;

public class GraphResponse {
}
