// Stand-in for brigadier's dispatcher: runs and completes a typed line.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("", false);

    public void register(Node<S> command) {
        root.then(command);
    }

    public int execute(String line, S source) {
        Context<S> context = new Context<>(source);
        // An unknown word throws IllegalArgumentException here, where brigadier throws
        // CommandSyntaxException.
        return walk(line, context).command.applyAsInt(context);
    }

    // What the arguments after the last space suggest
    public List<String> getCompletionSuggestions(String line, S source) {
        Context<S> context = new Context<>(source);
        SuggestionsBuilder builder = new SuggestionsBuilder();
        // Returns a plain list at once, where brigadier returns a future of Suggestions; the
        // future a provider returns is ignored here.
        for (Node<S> child : walk(line.substring(0, line.lastIndexOf(' ') + 1), context).children) {
            if (child.suggestions != null) {
                child.suggestions.apply(context, builder);
            }
        }
        return builder.suggestions;
    }

    private Node<S> walk(String line, Context<S> context) {
        Node<S> node = root;
        for (String word : line.split(" ")) {
            if (!word.isEmpty()) {
                // The first child in registration order that matches wins, and an argument node
                // matches any word; brigadier tries a matching literal before arguments.
                node = node.children.stream().filter(child -> (child.argument || child.name.equals(word)) && child.requirement.test(context.source)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("Unknown command at '" + word + "'"));
                if (node.argument) {
                    context.arguments.put(node.name, word);
                }
            }
        }
        return node;
    }

    public static class Node<S> {
        private final String name;
        private final boolean argument;
        private final List<Node<S>> children = new ArrayList<>();
        private ToIntFunction<Context<S>> command;
        private BiFunction<Context<S>, SuggestionsBuilder, ?> suggestions;
        private Predicate<S> requirement = source -> true;

        public Node(String name, boolean argument) {
            this.name = name;
            this.argument = argument;
        }

        public Node<S> then(Node<S> child) {
            children.add(child);
            return this;
        }

        public Node<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Node<S> suggests(BiFunction<Context<S>, SuggestionsBuilder, ?> provider) {
            suggestions = provider;
            return this;
        }

        public Node<S> executes(ToIntFunction<Context<S>> command) {
            this.command = command;
            return this;
        }
    }

    public static class Context<S> {
        private final S source;
        private final Map<String, String> arguments = new HashMap<>();

        Context(S source) {
            this.source = source;
        }

        public S getSource() {
            return source;
        }

        public String getArgument(String name) {
            return arguments.get(name);
        }
    }

    public static class SuggestionsBuilder {
        private final List<String> suggestions = new ArrayList<>();

        public void suggest(String text) {
            suggestions.add(text);
        }

        public CompletableFuture<List<String>> buildFuture() {
            return CompletableFuture.completedFuture(suggestions);
        }
    }
}
