package ru.cg.webbpm.modules.webkit.rpc.impl;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Kind of a struct used to constuct textual representation of rpc call
 * arguments.
 *
 */
public class MethodStringBuilder {
    private String name;
    private String[] arguments;
    private String[] argumentsTypes;

    public MethodStringBuilder name(String name) {
        this.name = name;
        return this;
    }

    public MethodStringBuilder arguments(String[] arguments) {
        this.arguments = arguments;
        return this;
    }

    public MethodStringBuilder argumentsTypes(String[] argumentsTypes) {
        this.argumentsTypes = argumentsTypes;
        return this;
    }

    /**
     * @param withValues if true, each argument value is followed
     *      by its type. If false, argument values will
     *      be omitted and only the types are listed.
     *      Example: <code>someMethod (10 java.lang.Integer, "abc" java.lang.String, ...)</code>
     */
    public String build(boolean withValues) {
        if (withValues) {
            // argumentsTypes must be at least as long as arguments. Example: name "sum", arguments
            // {"1","2"}, types {"int","int"} gives "sum (1 int, 2 int)".
            final String args = IntStream.range(0, arguments.length).
                    mapToObj(i -> arguments[i] + " " + argumentsTypes[i]).
                    collect(Collectors.joining(", "));
            return String.format("%s (%s)", name, args);
        }
        // Only the types are joined here, so argument values stay out of the text.
        return String.format("%s (%s)", name, String.join(", ", argumentsTypes));
    }
}
