// Stand-in for Forge's ForgeConfigSpec; night-config reads the TOML file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.Config;

public class ForgeConfigSpec {
    private Config config = Config.inMemory();

    public void setConfig(Config config) {
        this.config = config;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();

        /**
         * The comment is dropped here; Forge writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return value(List.of(name), () -> defaultValue, defaultValue.getClass()::isInstance);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> name,
                Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return value(name, defaultSupplier, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        // A missing or unfit value gives the default.
        @SuppressWarnings("unchecked")
        private <T> ConfigValue<T> value(List<String> name, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            List<String> fullPath = new ArrayList<>(path);
            fullPath.addAll(name);
            return () -> {
                Object value = spec.config.get(fullPath);
                return validator.test(value) ? (T) value : defaultSupplier.get();
            };
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public interface ConfigValue<T> {
        T get();
    }
}
