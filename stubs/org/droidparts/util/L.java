package org.droidparts.util;

public class L {
}
