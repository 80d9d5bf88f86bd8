package com.google.gson.internal.a;

import java.io.IOException;
import java.lang.reflect.Field;

class q extends s {
    final com.google.gson.ag<?> a;
    final Field d;
    final com.google.gson.b.a_2<?> c;
    final com.google.gson.j b;
    final boolean e;
    final p f;

    q(p outer, String name, boolean serialized, boolean deserialized, com.google.gson.j context, com.google.gson.b.a_2<?> fieldType, Field field, boolean primitive) {
        super(name, serialized, deserialized);
        this.a = context.a(fieldType);
        this.f = outer;
        this.b = context;
        this.c = fieldType;
        this.d = field;
        this.e = primitive;
    }

    @Override
    void a(com.google.gson.stream.a_2 reader,
           Object value) throws IllegalAccessException {
        Object fieldValue = this.a.b(reader);
        if (fieldValue != null || !e) {
            this.d.set(value, fieldValue);
        }
    }

    @Override
    void a(com.google.gson.stream.c writer,
           Object value) throws IOException, IllegalAccessException {
        Object fieldValue = d.get(value);
        new x(b, this.a, this.c.getType()).a(writer, fieldValue);
    }
}
