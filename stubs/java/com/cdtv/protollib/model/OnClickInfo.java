/* Plain stand-in for protollib's OnClickInfo (the analytics library is not served): an empty bean. */
package com.cdtv.protollib.model;

public class OnClickInfo {
}
