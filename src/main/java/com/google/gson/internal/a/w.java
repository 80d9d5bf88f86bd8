package com.google.gson.internal.a;

import java.sql.Time;

final class w implements com.google.gson.ah {
    @Override
    public <T> com.google.gson.ag<T> a(com.google.gson.j context, com.google.gson.b.a_2<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        if (rawType == Time.class) {
            return (com.google.gson.ag<T>) new v();
        }
        return null;
    }
}
