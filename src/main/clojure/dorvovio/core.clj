(ns dorvovio.core
  (:require [clojure.string :as str]))

(defn -main
  [& args]
  (println (str "Hello, " (if args (str/join " " args) "World") "!")))
