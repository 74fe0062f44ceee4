// Stand-in for the ad adapter class (not served) that com.google.a.a.a.b and c name as their owner.
package com.google.a.a.a;

public class a {
}
