// Stand-in for com.sromku.simple.fb.Permission (simple-fb 2.x): only its Type enum is used.
package com.sromku.simple.fb;

public class Permission {
	public enum Type {
		READ, PUBLISH
	}
}
