/* Plain stand-in for Tencent MTA's StatReportStrategy (the analytics service is not served). */
package com.tencent.stat;

public enum StatReportStrategy {
	APP_LAUNCH
}
