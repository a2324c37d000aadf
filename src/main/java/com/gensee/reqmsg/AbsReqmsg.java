package com.gensee.reqmsg;

public abstract class AbsReqmsg implements IReqmsg {

	private String moduleType;

	public String getType() {
		return moduleType;
	}

	/**
	 * Wraps the module body in a module element for the given user.
	 * 
	 * @param moduleName
	 * @param userId
	 * @return element
	 */
	protected String getData(String moduleName, String userId) {
		// Side effect: getType() returns null until getData has been called.
		moduleType = moduleName;
		// Example: ("chat", "42") gives <module name="chat" userid="42">, a newline, the body, a
		// newline, then </module>.
		String data = "<module name=\"%s\" userid=\"%s\">\n";
		data = String.format(data, moduleName, userId);
		return data + createModuleBody() + "\n</module>";
	}

	protected abstract String createModuleBody();
}
