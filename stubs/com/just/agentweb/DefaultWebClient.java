// Stand-in for AgentWeb's DefaultWebClient: only its OpenOtherPageWays setting is used.
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        ASK
    }
}
