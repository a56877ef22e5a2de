package com.belvavia.idb.common.util;

/**
 * The short name of StringUtils.
 */
public class S extends StringUtils {
}
