/* Stand-in for the Baidu ad SDK's ad types (an ad service that no registry here serves). */
package com.baidu.mobads;

public enum AdType {
	TEXT, IMAGE, TEXT_IMAGE
}
