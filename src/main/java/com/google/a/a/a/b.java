/*
 * Relays each overridden AdListener callback to the listener passed in: a() calls c(), a(int)
 * passes its code to a(int), b() calls a(), d() calls d(), and c() calls e() then b().
 */
package com.google.a.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.b.d;

//Forwards ad events to the wrapped listener
final class b extends AdListener
{

    private final a a;
    private final d b;

    public b(a owner, d listener)
    {
        a = owner;
        b = listener;
    }

    @Override
    public final void a()
    {
        b.c();
    }

    @Override
    public final void a(int i)
    {
        b.a(i);
    }

    @Override
    public final void b()
    {
        b.a();
    }

    @Override
    public final void c()
    {
        b.e();
        b.b();
    }

    @Override
    public final void d()
    {
        b.d();
    }
}
