/*
 * Generic serializable response type parameterized by T, with no members of its own.
 */
package com.cydalin.common;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable { }
