package com.gartatro.customtouch;

public final class R {}
