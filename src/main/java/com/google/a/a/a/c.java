/*
 * Relays each overridden AdListener callback to the listener passed in: a() calls h(), a(int)
 * passes its code to b(int), b() calls f(), c() calls g(), and d() calls i().
 */
package com.google.a.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.b.f;

//Forwards ad events to the wrapped listener
final class c extends AdListener
{

    private final a a;
    private final f b;

    public c(a owner, f listener)
    {
        a = owner;
        b = listener;
    }

    @Override
    public final void a()
    {
        b.h();
    }

    @Override
    public final void a(int i)
    {
        b.b(i);
    }

    @Override
    public final void b()
    {
        b.f();
    }

    @Override
    public final void c()
    {
        b.g();
    }

    @Override
    public final void d()
    {
        b.i();
    }
}
