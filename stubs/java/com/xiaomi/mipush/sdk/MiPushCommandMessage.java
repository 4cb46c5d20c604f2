// Stand-in for the Xiaomi push SDK's MiPushCommandMessage (com.xiaomi.mipush.sdk), written from the app's calls only.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a command given to the push service (e.g. MiPushClient.COMMAND_SET_ACCOUNT);
 * resultCode 0 is success.
 */
public class MiPushCommandMessage implements Serializable {
    private String command;
    private long resultCode;
    private List<String> commandArguments;

    public MiPushCommandMessage(String command, long resultCode, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.commandArguments = commandArguments;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, commandArguments={" + commandArguments + "}";
    }
}
