package com.google.gson.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public final class p implements com.google.gson.ah {
    private final com.google.gson.internal.f a;
    private final com.google.gson.i b_3;
    private final com.google.gson.internal.s c;

    public p(com.google.gson.internal.f constructorConstructor, com.google.gson.i fieldNamingPolicy, com.google.gson.internal.s excluder) {
        this.a = constructorConstructor;
        this.b_3 = fieldNamingPolicy;
        this.c = excluder;
    }

    public boolean a(Field f, boolean serialize) {
        return !(this.c.a(f.getType(), serialize) || this.c.a(f, serialize));
    }

    private String a(Field f) {
        com.google.gson.a.b serializedName = (com.google.gson.a.b) f.getAnnotation(com.google.gson.a.b.class);
        return serializedName == null ? this.b_3.a(f) : serializedName.a();
    }

    @Override
    public <T> com.google.gson.ag<T> a(com.google.gson.j gson, com.google.gson.b.a_2<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }
        com.google.gson.internal.ac constructor = this.a.a(type);

        return new r<T>(constructor, a(gson, type, raw));

    }

    private s a(final com.google.gson.j context, final Field field, final String name,
                final com.google.gson.b.a_2<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = com.google.gson.internal.ad.a((Type) fieldType.getRawType());
        return new q(this, name, serialize, deserialize, context, fieldType,
                field, isPrimitive);
    }

    private Map<String, s> a(com.google.gson.j context,
                             com.google.gson.b.a_2<?> type, Class<?> raw) {
        Map<String, s> result = new LinkedHashMap<String, s>();
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                field.setAccessible(true);
                Type fieldType = com.google.gson.internal.b.a(type.getType(), raw, field.getGenericType());
                s fieldInfo = a(context, field, a(field), com.google.gson.b.a_2.get(fieldType), serialize, deserialize);
                s previous = result.put(fieldInfo.g, fieldInfo);
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.g);
                }
            }
            type = com.google.gson.b.a_2.get(com.google.gson.internal.b.a(type.getType(), raw,
                    raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }
}
