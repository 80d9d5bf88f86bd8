package com.google.gson.internal.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class x<T> extends com.google.gson.ag<T> {
  private final com.google.gson.j a;
  private final com.google.gson.ag<T> b;
  private final Type c;

  x(com.google.gson.j context, com.google.gson.ag<T> delegate,
          Type declaredType) {
      this.a = context;
      this.b = delegate;
      this.c = declaredType;
  }

  @Override 
  public T b(com.google.gson.stream.a_2 in) {
      return b.b(in);
  }

  @SuppressWarnings({"unchecked","rawtypes"})
  @Override 
  public void a(com.google.gson.stream.c out, T value) throws IOException {
      com.google.gson.ag chosen = b;
      Type runtimeType = a(c, value);
      if (runtimeType != c) {
          com.google.gson.ag runtimeTypeAdapter = a.a(com.google.gson.b.a_2.get(runtimeType));

          if (!(runtimeTypeAdapter instanceof r)) {
              // A non-reflective adapter for the runtime type is used as is
              chosen = runtimeTypeAdapter;
          } else if (!(b instanceof r)) {
              // The reflective runtime adapter loses to a non-reflective declared one
              chosen = b;
          } else {
              chosen = runtimeTypeAdapter;
          }
      }
      chosen.a(out, value);
  }

  /**
   * Finds a compatible runtime type if it is more specific
   */
  private Type a(Type type, Object value) {
      if (value != null
              && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
          type = value.getClass();
      }
      return type;
  }
}
