(ns dorvovio.core
  (:require [clojure.string :as str])
  (:gen-class))

(defn -main
  [& args]
  (println (str "Hello, " (if args (str/join " " args) "World") "!")))
