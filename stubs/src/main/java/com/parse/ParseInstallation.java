// Stands in for Parse's ParseInstallation: this device's row of _Installation, registered when the process's server
// starts (Server); pushes reach this device when its row is among their targets.
package com.parse;

public class ParseInstallation extends ParseObject {

	ParseInstallation() {
		super("_Installation");
	}

	public static ParseInstallation getCurrentInstallation() {
		return Server.get().installation;
	}
}
