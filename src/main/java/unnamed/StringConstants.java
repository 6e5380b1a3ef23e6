/*
 * Holds a set of string constants, each computed once by passing a literal through
 * StringCrypto.decrypt, plus one group of plain int indices. The strings are split into ten nested
 * interfaces. Each nested interface is initialized on its own the first time one of its fields is
 * read, so only the groups a caller touches pay for their decrypt calls. Callers read the fields
 * directly; the only ordering is the textual one in which each group's fields are initialized.
 */
package unnamed;

/**
 * Interface fields are implicitly public, static and final, so every member below is set exactly
 * once during class initialization and can't be reassigned. Because decrypt is a method call, no
 * String field is a compile-time constant: a read is not inlined by javac and instead triggers
 * initialization of the interface that declares it.
 */
public interface StringConstants {
  /**
   * This is the only field of the outer interface itself. Reading it runs this one decrypt call
   * and initializes no nested group, and reading a nested group's field does not initialize this
   * outer interface.
   */
  String empty = StringCrypto.decrypt("");

  /**
   * Reading any one field here first initializes the whole group, running all four decrypt calls
   * in declaration order. If any call throws, that read fails with ExceptionInInitializerError,
   * and later reads of this group fail with NoClassDefFoundError.
   */
  interface StringGroup01 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
  }

  /**
   * The suffix numbers run contiguously from zero, so each suffix matches the field's position in
   * initialization order. Inserting a field changes no other field's value, only the order in
   * which the decrypt calls run.
   */
  interface StringGroup02 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
    String value4 = StringCrypto.decrypt("");
    String value5 = StringCrypto.decrypt("");
    String value6 = StringCrypto.decrypt("");
    String value7 = StringCrypto.decrypt("");
  }

  /**
   * The smallest String group; its three fields are resolved by decrypt during initialization and
   * then shared by every reader without further calls.
   */
  interface StringGroup03 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
  }

  /**
   * Each field holds whatever decrypt returned, so a null return would be stored as is and only
   * surface in whichever caller dereferences it.
   */
  interface StringGroup04 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
    String value4 = StringCrypto.decrypt("");
  }

  /**
   * This group has the same shape as the four-string group above but is initialized separately, so
   * a failure in one does not block the other.
   */
  interface StringGroup05 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
  }

  /**
   * JVM class initialization is synchronized. If two threads read this group at once, one runs the
   * decrypt calls while the other waits and then sees the finished values.
   */
  interface StringGroup06 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
  }

  /**
   * Seven int indices cover each value from 0 to 6 exactly once, declared out of numeric order,
   * and each name's suffix equals its value. These are compile-time constants, so javac copies the
   * numbers into each class that reads them, and reading them never initializes this interface.
   * Changing a value here takes effect in a caller only after that caller is recompiled.
   */
  interface IndexGroup07 {
    int index2 = 2;
    int index5 = 5;
    int index4 = 4;
    int index3 = 3;
    int index0 = 0;
    int index6 = 6;
    int index1 = 1;
  }

  /**
   * Sixteen strings, value0 through value15; the first access to any of them runs all sixteen
   * decrypt calls before the read returns.
   */
  interface StringGroup08 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
    String value4 = StringCrypto.decrypt("");
    String value5 = StringCrypto.decrypt("");
    String value6 = StringCrypto.decrypt("");
    String value7 = StringCrypto.decrypt("");
    String value8 = StringCrypto.decrypt("");
    String value9 = StringCrypto.decrypt("");
    String value10 = StringCrypto.decrypt("");
    String value11 = StringCrypto.decrypt("");
    String value12 = StringCrypto.decrypt("");
    String value13 = StringCrypto.decrypt("");
    String value14 = StringCrypto.decrypt("");
    String value15 = StringCrypto.decrypt("");
  }

  /**
   * The largest group holds 144 strings, value0 to value143. Reading a single field runs all 144
   * decrypt calls on first access, so initializing this group costs far more than the small groups
   * even when a caller needs only one value. After that, reads are plain static field loads.
   */
  interface StringGroup09 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
    String value4 = StringCrypto.decrypt("");
    String value5 = StringCrypto.decrypt("");
    String value6 = StringCrypto.decrypt("");
    String value7 = StringCrypto.decrypt("");
    String value8 = StringCrypto.decrypt("");
    String value9 = StringCrypto.decrypt("");
    String value10 = StringCrypto.decrypt("");
    String value11 = StringCrypto.decrypt("");
    String value12 = StringCrypto.decrypt("");
    String value13 = StringCrypto.decrypt("");
    String value14 = StringCrypto.decrypt("");
    String value15 = StringCrypto.decrypt("");
    String value16 = StringCrypto.decrypt("");
    String value17 = StringCrypto.decrypt("");
    String value18 = StringCrypto.decrypt("");
    String value19 = StringCrypto.decrypt("");
    String value20 = StringCrypto.decrypt("");
    String value21 = StringCrypto.decrypt("");
    String value22 = StringCrypto.decrypt("");
    String value23 = StringCrypto.decrypt("");
    String value24 = StringCrypto.decrypt("");
    String value25 = StringCrypto.decrypt("");
    String value26 = StringCrypto.decrypt("");
    String value27 = StringCrypto.decrypt("");
    String value28 = StringCrypto.decrypt("");
    String value29 = StringCrypto.decrypt("");
    String value30 = StringCrypto.decrypt("");
    String value31 = StringCrypto.decrypt("");
    String value32 = StringCrypto.decrypt("");
    String value33 = StringCrypto.decrypt("");
    String value34 = StringCrypto.decrypt("");
    String value35 = StringCrypto.decrypt("");
    String value36 = StringCrypto.decrypt("");
    String value37 = StringCrypto.decrypt("");
    String value38 = StringCrypto.decrypt("");
    String value39 = StringCrypto.decrypt("");
    String value40 = StringCrypto.decrypt("");
    String value41 = StringCrypto.decrypt("");
    String value42 = StringCrypto.decrypt("");
    String value43 = StringCrypto.decrypt("");
    String value44 = StringCrypto.decrypt("");
    String value45 = StringCrypto.decrypt("");
    String value46 = StringCrypto.decrypt("");
    String value47 = StringCrypto.decrypt("");
    String value48 = StringCrypto.decrypt("");
    String value49 = StringCrypto.decrypt("");
    String value50 = StringCrypto.decrypt("");
    String value51 = StringCrypto.decrypt("");
    String value52 = StringCrypto.decrypt("");
    String value53 = StringCrypto.decrypt("");
    String value54 = StringCrypto.decrypt("");
    String value55 = StringCrypto.decrypt("");
    String value56 = StringCrypto.decrypt("");
    String value57 = StringCrypto.decrypt("");
    String value58 = StringCrypto.decrypt("");
    String value59 = StringCrypto.decrypt("");
    String value60 = StringCrypto.decrypt("");
    String value61 = StringCrypto.decrypt("");
    String value62 = StringCrypto.decrypt("");
    String value63 = StringCrypto.decrypt("");
    String value64 = StringCrypto.decrypt("");
    String value65 = StringCrypto.decrypt("");
    String value66 = StringCrypto.decrypt("");
    String value67 = StringCrypto.decrypt("");
    String value68 = StringCrypto.decrypt("");
    String value69 = StringCrypto.decrypt("");
    String value70 = StringCrypto.decrypt("");
    String value71 = StringCrypto.decrypt("");
    String value72 = StringCrypto.decrypt("");
    String value73 = StringCrypto.decrypt("");
    String value74 = StringCrypto.decrypt("");
    String value75 = StringCrypto.decrypt("");
    String value76 = StringCrypto.decrypt("");
    String value77 = StringCrypto.decrypt("");
    String value78 = StringCrypto.decrypt("");
    String value79 = StringCrypto.decrypt("");
    String value80 = StringCrypto.decrypt("");
    String value81 = StringCrypto.decrypt("");
    String value82 = StringCrypto.decrypt("");
    String value83 = StringCrypto.decrypt("");
    String value84 = StringCrypto.decrypt("");
    String value85 = StringCrypto.decrypt("");
    String value86 = StringCrypto.decrypt("");
    String value87 = StringCrypto.decrypt("");
    String value88 = StringCrypto.decrypt("");
    String value89 = StringCrypto.decrypt("");
    String value90 = StringCrypto.decrypt("");
    String value91 = StringCrypto.decrypt("");
    String value92 = StringCrypto.decrypt("");
    String value93 = StringCrypto.decrypt("");
    String value94 = StringCrypto.decrypt("");
    String value95 = StringCrypto.decrypt("");
    String value96 = StringCrypto.decrypt("");
    String value97 = StringCrypto.decrypt("");
    String value98 = StringCrypto.decrypt("");
    String value99 = StringCrypto.decrypt("");
    String value100 = StringCrypto.decrypt("");
    String value101 = StringCrypto.decrypt("");
    String value102 = StringCrypto.decrypt("");
    String value103 = StringCrypto.decrypt("");
    String value104 = StringCrypto.decrypt("");
    String value105 = StringCrypto.decrypt("");
    String value106 = StringCrypto.decrypt("");
    String value107 = StringCrypto.decrypt("");
    String value108 = StringCrypto.decrypt("");
    String value109 = StringCrypto.decrypt("");
    String value110 = StringCrypto.decrypt("");
    String value111 = StringCrypto.decrypt("");
    String value112 = StringCrypto.decrypt("");
    String value113 = StringCrypto.decrypt("");
    String value114 = StringCrypto.decrypt("");
    String value115 = StringCrypto.decrypt("");
    String value116 = StringCrypto.decrypt("");
    String value117 = StringCrypto.decrypt("");
    String value118 = StringCrypto.decrypt("");
    String value119 = StringCrypto.decrypt("");
    String value120 = StringCrypto.decrypt("");
    String value121 = StringCrypto.decrypt("");
    String value122 = StringCrypto.decrypt("");
    String value123 = StringCrypto.decrypt("");
    String value124 = StringCrypto.decrypt("");
    String value125 = StringCrypto.decrypt("");
    String value126 = StringCrypto.decrypt("");
    String value127 = StringCrypto.decrypt("");
    String value128 = StringCrypto.decrypt("");
    String value129 = StringCrypto.decrypt("");
    String value130 = StringCrypto.decrypt("");
    String value131 = StringCrypto.decrypt("");
    String value132 = StringCrypto.decrypt("");
    String value133 = StringCrypto.decrypt("");
    String value134 = StringCrypto.decrypt("");
    String value135 = StringCrypto.decrypt("");
    String value136 = StringCrypto.decrypt("");
    String value137 = StringCrypto.decrypt("");
    String value138 = StringCrypto.decrypt("");
    String value139 = StringCrypto.decrypt("");
    String value140 = StringCrypto.decrypt("");
    String value141 = StringCrypto.decrypt("");
    String value142 = StringCrypto.decrypt("");
    String value143 = StringCrypto.decrypt("");
  }

  /**
   * Twenty-seven strings, value0 to value26, resolved together on first access like the other
   * String groups.
   */
  interface StringGroup10 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
    String value4 = StringCrypto.decrypt("");
    String value5 = StringCrypto.decrypt("");
    String value6 = StringCrypto.decrypt("");
    String value7 = StringCrypto.decrypt("");
    String value8 = StringCrypto.decrypt("");
    String value9 = StringCrypto.decrypt("");
    String value10 = StringCrypto.decrypt("");
    String value11 = StringCrypto.decrypt("");
    String value12 = StringCrypto.decrypt("");
    String value13 = StringCrypto.decrypt("");
    String value14 = StringCrypto.decrypt("");
    String value15 = StringCrypto.decrypt("");
    String value16 = StringCrypto.decrypt("");
    String value17 = StringCrypto.decrypt("");
    String value18 = StringCrypto.decrypt("");
    String value19 = StringCrypto.decrypt("");
    String value20 = StringCrypto.decrypt("");
    String value21 = StringCrypto.decrypt("");
    String value22 = StringCrypto.decrypt("");
    String value23 = StringCrypto.decrypt("");
    String value24 = StringCrypto.decrypt("");
    String value25 = StringCrypto.decrypt("");
    String value26 = StringCrypto.decrypt("");
  }

  /**
   * Twenty-five strings, value0 to value24. No field in this file refers to another field, so
   * groups and fields can be read in any order.
   */
  interface StringGroup11 {
    String value0 = StringCrypto.decrypt("");
    String value1 = StringCrypto.decrypt("");
    String value2 = StringCrypto.decrypt("");
    String value3 = StringCrypto.decrypt("");
    String value4 = StringCrypto.decrypt("");
    String value5 = StringCrypto.decrypt("");
    String value6 = StringCrypto.decrypt("");
    String value7 = StringCrypto.decrypt("");
    String value8 = StringCrypto.decrypt("");
    String value9 = StringCrypto.decrypt("");
    String value10 = StringCrypto.decrypt("");
    String value11 = StringCrypto.decrypt("");
    String value12 = StringCrypto.decrypt("");
    String value13 = StringCrypto.decrypt("");
    String value14 = StringCrypto.decrypt("");
    String value15 = StringCrypto.decrypt("");
    String value16 = StringCrypto.decrypt("");
    String value17 = StringCrypto.decrypt("");
    String value18 = StringCrypto.decrypt("");
    String value19 = StringCrypto.decrypt("");
    String value20 = StringCrypto.decrypt("");
    String value21 = StringCrypto.decrypt("");
    String value22 = StringCrypto.decrypt("");
    String value23 = StringCrypto.decrypt("");
    String value24 = StringCrypto.decrypt("");
  }
}
